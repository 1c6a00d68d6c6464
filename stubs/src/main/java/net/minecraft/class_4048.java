// Stand-in for the game's entity dimensions: width and height.
package net.minecraft;

public class class_4048 {
	public final float field_18067;
	public final float field_18068;

	private class_4048(float width, float height) {
		this.field_18067 = width;
		this.field_18068 = height;
	}

	public static class_4048 method_18384(float width, float height) {
		return new class_4048(width, height);
	}

	/** The box of this size standing at the given point. */
	public class_238 method_30757(class_243 at) {
		double w = field_18067 / 2.0;
		return new class_238(at.field_1352 - w, at.field_1351, at.field_1350 - w, at.field_1352 + w, at.field_1351 + field_18068, at.field_1350 + w);
	}
}
