// Stand-in for the game's particle: its type, position, velocity and size.
package net.minecraft;

public class class_703 {
	public final class_2394 type;
	public final double x, y, z, vx, vy, vz;
	private float scale = 1.0F;

	public class_703(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.vx = vx;
		this.vy = vy;
		this.vz = vz;
	}

	public class_703 method_3087(float factor) {
		scale *= factor;
		return this;
	}

	public float scale() {
		return scale;
	}
}
