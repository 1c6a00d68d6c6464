// Stand-in for the game's table of status effects.
package net.minecraft;

import java.util.List;

public final class class_1294 {
	/** slowness: 15% less speed per level */
	public static final class_1291 field_5909 = new class_1291("slowness", class_5134.field_23719, -0.15,
			class_1322.class_1323.field_6331, 0);
	/** blindness */
	public static final class_1291 field_5919 = new class_1291("blindness", null, 0.0, null, 0);
	/** poison: 1 damage every 25 ticks at level one */
	public static final class_1291 field_5899 = new class_1291("poison", null, 0.0, null, 25);

	private class_1294() {
	}

	static List<class_1291> all() {
		return List.of(field_5909, field_5919, field_5899);
	}
}
