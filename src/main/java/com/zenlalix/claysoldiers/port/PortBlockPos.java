package com.zenlalix.claysoldiers.port;

import net.minecraft.class_238;
import net.minecraft.class_2338;

/**
 * Block position helpers.
 */
public final class PortBlockPos {
	private PortBlockPos() {
	}

	/**
	 * Every block position the box touches, from the floor of its minimum corner to the floor of
	 * its maximum, inclusive.
	 */
	public static Iterable<class_2338> betweenClosed(class_238 box) {
		return class_2338.method_10097(class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321),
				class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324));
	}
}
