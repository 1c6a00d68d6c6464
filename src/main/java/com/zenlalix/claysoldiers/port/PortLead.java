package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1297;
import net.minecraft.class_1314;
import net.minecraft.class_243;

/**
 * The per-tick pull of a mob on a lead toward whoever holds the lead.
 * Only applies when asked to and when the holder is in the same level.
 */
public final class PortLead {
	private static final double ELASTIC = 6.0;
	private static final double PULL = 0.4;

	private PortLead() {
	}

	public static void after(class_1314 mob, boolean holding) {
		class_1297 holder = mob.method_5933();
		// Nothing happens unless asked to, leashed, and in the holder's level.
		if (!holding || holder == null || holder.method_37908() != mob.method_37908()) return;
		mob.method_18408(holder.method_24515(), 1);
		float distance = mob.method_5739(holder);
		// Only pulled while between two and six blocks from the holder.
		if (distance <= 2.0 || distance > ELASTIC) return;
		// A unit vector toward the holder.
		double dx = (holder.method_23317() - mob.method_23317()) / distance;
		double dy = (holder.method_23318() - mob.method_23318()) / distance;
		double dz = (holder.method_23321() - mob.method_23321()) / distance;
		class_243 motion = mob.method_18798();
		// Each component is squared with its sign kept. For example, dx = 0.5 adds 0.5 * 0.5 * 0.4
		// = 0.1 toward the holder.
		mob.method_18799(motion.method_1031(Math.copySign(dx * dx * PULL, dx),
				Math.copySign(dy * dy * PULL, dy), Math.copySign(dz * dz * PULL, dz)));
		mob.method_45318();
	}
}
