// Stand-in for the game's per-player item cooldowns.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
	private final Map<class_1792, Integer> until = new HashMap<>();
	private int tick;

	public void method_7906(class_1792 item, int ticks) {
		until.put(item, tick + ticks);
	}

	public boolean method_7904(class_1792 item) {
		return until.getOrDefault(item, tick) > tick;
	}

	/** One tick passes; the owner's tick calls this. */
	public void method_7903() {
		tick++;
		until.values().removeIf(end -> end <= tick);
	}
}
