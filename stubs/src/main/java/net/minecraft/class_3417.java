// Stand-in for the game's table of sound events (named after their fields).
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_14546 = of("field_14546");
	public static final class_3414 field_14775 = of("field_14775");
	public static final class_3414 field_14853 = of("field_14853");
	public static final class_3414 field_14873 = of("field_14873");
	public static final class_3414 field_14917 = of("field_14917");
	public static final class_3414 field_15075 = of("field_15075");
	public static final class_3414 field_15102 = of("field_15102");
	public static final class_3414 field_15197 = of("field_15197");
	public static final class_3414 field_17265 = of("field_17265");

	private class_3417() {
	}

	/**
	 * Ids here are the field names themselves, not the game's dotted sound paths.
	 */
	private static class_3414 of(String name) {
		return class_3414.method_47908(new class_2960("minecraft", name));
	}
}
