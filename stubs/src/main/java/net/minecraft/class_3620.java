// Stand-in for the game's map colour.
package net.minecraft;

public final class class_3620 {
	public static final class_3620 field_16023 = new class_3620();
	public static final class_3620 field_15996 = new class_3620();

	private class_3620() {
	}
}
