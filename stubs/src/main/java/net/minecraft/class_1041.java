// Stand-in for the game's window: its size in pixels and the GUI scale.
package net.minecraft;

public class class_1041 {
	private int width = 854;
	private int height = 480;
	private double scale = 2;

	public int method_4480() {
		return width;
	}

	public int method_4507() {
		return height;
	}

	public int method_4486() {
		return (int) Math.ceil(width / scale);
	}

	public int method_4502() {
		return (int) Math.ceil(height / scale);
	}
}
