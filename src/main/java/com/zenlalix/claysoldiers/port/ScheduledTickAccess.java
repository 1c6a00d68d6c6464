/*
 * Wraps a level so block and fluid ticks can be scheduled through one object, which forwards each
 * call to the level unchanged.
 */
package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3611;

/**
 * Schedules block and fluid ticks on the wrapped level.
 */
public final class ScheduledTickAccess {
	private final class_1936 level;

	private ScheduledTickAccess(class_1936 level) {
		this.level = level;
	}

	public static ScheduledTickAccess of(class_1936 level) {
		return new ScheduledTickAccess(level);
	}

	public class_1936 level() {
		return level;
	}

	/**
	 * The block and fluid overloads differ only in their target type and the level method they
	 * call.
	 */
	public void scheduleTick(class_2338 pos, class_2248 block, int delay) {
		level.method_39279(pos, block, delay);
	}

	public void scheduleTick(class_2338 pos, class_3611 fluid, int delay) {
		level.method_39281(pos, fluid, delay);
	}
}
