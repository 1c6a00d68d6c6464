// Stand-in for the game's camera: a position and a yaw/pitch orientation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	private class_243 pos = class_243.field_1353;
	private final Quaternionf rotation = new Quaternionf();

	/** Host-facing: places the camera, angles in degrees. */
	public void set(class_243 pos, float yaw, float pitch) {
		this.pos = pos;
		rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
	}

	public class_243 method_19326() {
		return pos;
	}

	public Quaternionf method_23767() {
		return rotation;
	}
}
