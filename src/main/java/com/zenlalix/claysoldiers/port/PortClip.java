package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_3726;
import net.minecraft.class_3965;

/**
 * A ray trace against block collision shapes only.
 */
public final class PortClip {
	private PortClip() {
	}

	/**
	 * Traces from {@code from} to {@code to} against the collision shapes of the
	 * blocks on the way, ignoring fluids; if nothing is hit, a miss at {@code to}
	 * comes back.
	 */
	public static class_3965 clipColliders(class_1922 level, class_243 from, class_243 to) {
		return class_1922.method_17744(from, to, level, (context, pos) -> {
			// The block state is looked up here and again for the hit test, once per position on
			// the ray.
			class_265 shape = context.method_8320(pos).method_26194(context, pos, class_3726.method_16194());
			return context.method_17745(from, to, pos, shape, context.method_8320(pos));
		}, context -> {
			// The miss faces along from minus to, back toward the start. For example, from (0,0,0)
			// to (5,0,0) gives (-5,0,0). It sits in the block containing to.
			class_243 delta = from.method_1020(to);
			return class_3965.method_17778(to, class_2350.method_10142(delta.field_1352, delta.field_1351,
					delta.field_1350), class_2338.method_49638(to));
		});
	}
}
