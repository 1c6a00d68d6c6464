// Stand-in for the game's vertex formats: each format known by its size in bytes.
package net.minecraft;

public final class class_290 {
	/** The block format: position (12), colour (4), uv (8), light (4), normal and padding (4). */
	public static final class_290 field_1590 = new class_290(32);

	private final int size;

	private class_290(int size) {
		this.size = size;
	}

	public int method_1362() {
		return size;
	}
}
