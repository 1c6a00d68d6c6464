// Stand-in for the game's status effect instance: a type, ticks left and an amplifier.
package net.minecraft;

public class class_1293 {
	private final class_1291 type;
	private int duration;
	private final int amplifier;

	public class_1293(class_1291 type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public class_1291 method_5579() {
		return type;
	}

	public int method_5584() {
		return duration;
	}

	public int method_5578() {
		return amplifier;
	}

	/** One tick of the effect; false once it has run out. */
	boolean tick(class_1309 entity) {
		if (duration <= 0) return false;
		type.tick(entity, amplifier, duration);
		return --duration > 0;
	}
}
