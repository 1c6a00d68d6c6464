// Stand-in for the game's look control: turns the head toward a point.
package net.minecraft;

public class class_1333 {
	private final class_1308 mob;
	private boolean active;
	private double x;
	private double y;
	private double z;
	private float maxYaw = 10.0F;
	private float maxPitch = 40.0F;

	public class_1333(class_1308 mob) {
		this.mob = mob;
	}

	public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
		method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
	}

	public void method_19615(class_243 at) {
		method_20248(at.field_1352, at.field_1351, at.field_1350);
	}

	/**
	 * Uses fixed limits of 10 and 40 degrees, where the game asks the mob for its own yaw and
	 * pitch limits.
	 */
	public void method_20248(double x, double y, double z) {
		method_6230(x, y, z, 10.0F, 40.0F);
	}

	public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
		this.x = x;
		this.y = y;
		this.z = z;
		maxYaw = maxYawChange;
		maxPitch = maxPitchChange;
		active = true;
	}

	public void method_6231() {
		class_1308 mob = this.mob;
		if (active) {
			active = false;
			double dx = x - mob.method_23317(), dy = y - mob.method_23320(), dz = z - mob.method_23321();
			float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
			float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
			mob.field_6241 = turn(mob.field_6241, yaw, maxYaw);
			mob.method_36457(turn(mob.method_36455(), pitch, maxPitch));
		} else {
			mob.field_6241 = turn(mob.field_6241, mob.field_6283, 10.0F);
		}
	}

	private static float turn(float from, float to, float max) {
		return from + class_3532.method_15363(class_3532.method_15393(to - from), -max, max);
	}
}
