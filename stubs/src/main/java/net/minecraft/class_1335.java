// Stand-in for the game's move control: faces the spot asked for and walks at speed times the movement attribute, easing off near it.
package net.minecraft;

public class class_1335 {
	private final class_1308 mob;
	private double targetX;
	private double targetY;
	private double targetZ;
	private double speed;
	private boolean moving;
	private boolean jumping;

	public class_1335(class_1308 mob) {
		this.mob = mob;
	}

	public void method_6239(double x, double y, double z, double speed) {
		targetX = x;
		targetY = y;
		targetZ = z;
		this.speed = speed;
		moving = true;
	}

	public void method_6240() {
		class_1308 mob = this.mob;
		if (jumping) {
			mob.method_6125((float) (speed * mob.method_26825(class_5134.field_23719)));
			if (mob.method_24828()) jumping = false;
		}
		if (!moving) {
			if (!jumping) mob.method_5930(0.0F);
			return;
		}
		moving = false;
		double dx = targetX - mob.method_23317();
		double dy = targetY - mob.method_23318();
		double dz = targetZ - mob.method_23321();
		double flat = Math.sqrt(dx * dx + dz * dz);
		if (flat * flat + dy * dy < 2.5E-7 || flat < 1.0E-4) {
			mob.method_5930(0.0F);
			return;
		}
		// Sets the yaw straight toward the target, where the game turns the body at most 90
		// degrees a tick toward it.
		mob.method_36456((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
		mob.method_6125((float) (speed * mob.method_26825(class_5134.field_23719)));
		float step = mob.method_6029();
		mob.method_5930(step <= 0.0F ? 0.0F : (float) Math.min(step, flat / step));
		if (dy > 0.6 && flat < Math.max(1.0, mob.method_17681())) {
			mob.method_5993().method_6233();
			jumping = true;
		}
	}
}
