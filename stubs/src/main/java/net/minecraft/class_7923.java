// Stand-in for the game's built-in registries.
package net.minecraft;

/**
 * Only these six registries exist here; the game's table holds many more.
 */
public final class class_7923 {
	public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
	public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
	public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_7924.field_41255);
	public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.field_41207);
	public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.field_44688);

	private class_7923() {
	}
}
