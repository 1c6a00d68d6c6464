// Stand-in for the game's dilation: how far a cuboid grows out on each axis.
package net.minecraft;

public class class_5605 {
	final float x, y, z;

	public class_5605(float all) {
		this(all, all, all);
	}

	public class_5605(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
