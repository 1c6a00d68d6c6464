// Stand-in for the game's dye item.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1769 extends class_1792 {
	private static final Map<class_1767, class_1769> BY_COLOUR = new EnumMap<>(class_1767.class);

	static {
		// Registers the dyes when this class loads; in the game, the item table does that.
		for (class_1767 colour : class_1767.values()) {
			class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", colour.method_7792() + "_dye"),
					new class_1769(colour, new class_1792.class_1793()));
		}
	}

	public class_1769(class_1767 colour, class_1792.class_1793 settings) {
		super(settings);
		BY_COLOUR.put(colour, this);
	}

	public static class_1769 method_7803(class_1767 colour) {
		return BY_COLOUR.get(colour);
	}
}
