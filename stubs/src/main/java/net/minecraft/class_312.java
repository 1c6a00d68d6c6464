// Stand-in for the game's mouse: the cursor position in window pixels.
package net.minecraft;

public class class_312 {
	/** Host-facing: the cursor position. */
	public double x;
	public double y;

	public double method_1603() {
		return x;
	}

	public double method_1604() {
		return y;
	}
}
