// Stand-in for the game's overlay texture: packs the white flash (u) and the red hurt tint (v).
package net.minecraft;

public final class class_4608 {
	public static final int field_21444 = method_23625(0, 10);

	private class_4608() {
	}

	public static int method_23625(int u, int v) {
		return u | v << 16;
	}

	public static int method_23210(float whiteProgress) {
		return (int) (whiteProgress * 15.0F);
	}

	/** Row 3 is the red tint, row 10 none. */
	public static int method_23212(boolean hurt) {
		return hurt ? 3 : 10;
	}
}
