package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1297;

/**
 * Entity helpers.
 */
public final class PortEntities {
	private PortEntities() {
	}

	/**
	 * Sets the entity on fire for whole seconds; any fraction is dropped.
	 */
	public static void igniteForSeconds(class_1297 entity, float seconds) {
		// The cast truncates toward zero: 2.9 gives 2, and 0.5 gives 0.
		entity.method_5639((int) seconds);
	}
}
