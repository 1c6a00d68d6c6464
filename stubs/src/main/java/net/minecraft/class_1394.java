// Stand-in for the game's wander goal: now and then walks to a random spot nearby.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
	private final class_1314 mob;
	private double targetX;
	private double targetY;
	private double targetZ;
	private final double speed;
	private int chance;
	private boolean ignoringChance;

	public class_1394(class_1314 mob, double speed) {
		this(mob, speed, 120);
	}

	public class_1394(class_1314 mob, double speed, int chance) {
		this.mob = mob;
		this.speed = speed;
		this.chance = chance;
		method_6265(EnumSet.of(class_1352.class_4134.field_18405));
	}

	@Override
	public boolean method_6264() {
		if (mob.method_5642() != null) return false;
		// Draws one in chance each time; the game also holds back a mob left idle too long, with
		// its despawn counter at 100 or more.
		if (!ignoringChance && mob.method_6051().method_43048(chance) != 0) return false;
		class_243 to = method_6302();
		if (to == null) return false;
		targetX = to.field_1352;
		targetY = to.field_1351;
		targetZ = to.field_1350;
		ignoringChance = false;
		return true;
	}

	protected class_243 method_6302() {
		return class_5532.method_31510(mob, 10, 7);
	}

	@Override
	public boolean method_6266() {
		return !mob.method_5942().method_6357() && mob.method_5642() == null;
	}

	@Override
	public void method_6269() {
		mob.method_5942().method_6337(targetX, targetY, targetZ, speed);
	}

	@Override
	public void method_6270() {
		mob.method_5942().method_6340();
	}

	public void method_6304() {
		ignoringChance = true;
	}
}
