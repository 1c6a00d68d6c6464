// Stand-in for the game's table of tracked data handlers.
package net.minecraft;

public final class class_2943 {
	public static final class_2941<Integer> field_13327 = new class_2941<>(Integer.class);
	public static final class_2941<Long> field_39965 = new class_2941<>(Long.class);
	public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);

	private class_2943() {
	}
}
