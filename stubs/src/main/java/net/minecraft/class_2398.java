// Stand-in for the game's table of particle types.
package net.minecraft;

/**
 * Unlike the game's, these particle types are registered nowhere.
 */
public final class class_2398 {
	public static final class_2400 field_11203 = new class_2400();
	public static final class_2400 field_11204 = new class_2400();
	public static final class_2400 field_11205 = new class_2400();
	public static final class_2400 field_11248 = new class_2400();
	public static final class_2396<class_2388> field_11217 = new class_2396<>() {
	};

	private class_2398() {
	}
}
