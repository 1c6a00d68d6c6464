/*
 * Builds fixed per-colour item tables for dyes and wool, plus one grass item reference, all at
 * class load. The static block fills an EnumMap per table, asks the dye class for each colour's
 * dye item, and lists each wool item by hand. It checks that wool covers every colour, then wraps
 * each map in ColouredItems, which answers lookups by a single colour or as a full list.
 */
package com.zenlalix.claysoldiers.port;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * A small snapshot of item fields, read once at class load.
 */
public final class PortItems {
	private PortItems() {
	}

	public static final class_1792 SHORT_GRASS = class_1802.field_8602;

	/**
	 * The dye item of each colour.
	 */
	public static final ColouredItems DYE;

	/**
	 * The wool item of each colour.
	 */
	public static final ColouredItems WOOL;

	/**
	 * One item per colour, in the order a colour is indexed by.
	 */
	public static final class ColouredItems {
		/**
		 * Kept as passed in, not copied; both maps handed here are filled in the static block and
		 * not changed afterwards.
		 */
		private final Map<class_1767, class_1792> byColour;

		ColouredItems(Map<class_1767, class_1792> byColour) {
			this.byColour = byColour;
		}

		public class_1792 pick(class_1767 colour) {
			// Gives null for a colour with no entry, but both tables built below hold every
			// colour.
			return byColour.get(colour);
		}

		public List<class_1792> asList() {
			// EnumMap returns its values in the colour enum's declaration order, and List.copyOf
			// makes an unmodifiable copy of them.
			return List.copyOf(byColour.values());
		}
	}

	static {
		Map<class_1767, class_1792> dye = new EnumMap<>(class_1767.class);
		for (class_1767 colour : class_1767.values()) {
			dye.put(colour, class_1769.method_7803(colour));
		}
		DYE = new ColouredItems(dye);
		Map<class_1767, class_1792> wool = new EnumMap<>(class_1767.class);
		wool.put(class_1767.field_7952, class_1802.field_19044);
		wool.put(class_1767.field_7946, class_1802.field_19045);
		wool.put(class_1767.field_7958, class_1802.field_19046);
		wool.put(class_1767.field_7951, class_1802.field_19047);
		wool.put(class_1767.field_7947, class_1802.field_19048);
		wool.put(class_1767.field_7961, class_1802.field_19049);
		wool.put(class_1767.field_7954, class_1802.field_19050);
		wool.put(class_1767.field_7944, class_1802.field_19051);
		wool.put(class_1767.field_7967, class_1802.field_19052);
		wool.put(class_1767.field_7955, class_1802.field_19053);
		wool.put(class_1767.field_7945, class_1802.field_19054);
		wool.put(class_1767.field_7966, class_1802.field_19055);
		wool.put(class_1767.field_7957, class_1802.field_19056);
		wool.put(class_1767.field_7942, class_1802.field_19057);
		wool.put(class_1767.field_7964, class_1802.field_19058);
		wool.put(class_1767.field_7963, class_1802.field_19059);
		// EnumMap keeps one entry per key, so a repeated colour shrinks the count: sixteen puts
		// with one duplicate leave fifteen entries, and class loading fails here.
		if (wool.size() != class_1767.values().length) {
			throw new IllegalStateException("a dye colour with no wool");
		}
		WOOL = new ColouredItems(wool);
	}
}
