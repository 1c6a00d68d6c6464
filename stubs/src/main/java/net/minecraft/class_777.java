// Stand-in for the game's baked quad: four packed vertices of the block format.
package net.minecraft;

public class class_777 {
	protected final int[] field_4175;
	protected final class_2350 field_4176;
	protected final class_1058 field_4177;

	public class_777(int[] data, int tintIndex, class_2350 face, class_1058 sprite, boolean shade) {
		field_4175 = data;
		field_4176 = face;
		field_4177 = sprite;
	}

	public int[] method_3357() {
		return field_4175;
	}
}
