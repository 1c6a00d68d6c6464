package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;

/**
 * A line of sight check aimed at a chosen height on the target.
 */
public final class PortSight {
	private PortSight() {
	}

	/**
	 * Whether a ray from the eyes of {@code self} to the target, at the absolute
	 * height {@code targetEyeHeight}, hits nothing on the way; targets in another
	 * level or more than 128 blocks away are never seen.
	 */
	public static boolean hasLineOfSight(class_1309 self, class_1297 target, class_3959.class_3960 shape,
			class_3959.class_242 fluid, double targetEyeHeight) {
		if (target.method_37908() != self.method_37908()) return false;
		class_243 from = new class_243(self.method_23317(), self.method_23320(), self.method_23321());
		// Uses the target's x and z with the given absolute y, not the target's own eye position.
		class_243 to = new class_243(target.method_23317(), targetEyeHeight, target.method_23321());
		// Straight-line distance; exactly 128 blocks still passes.
		if (to.method_1022(from) > 128.0) return false;
		// Seen only when the ray reports a miss, meaning nothing on the way stopped it.
		return self.method_37908().method_17742(new class_3959(from, to, shape, fluid, self)).method_17783()
				== class_239.class_240.field_1333;
	}
}
