// Stand-in for the game's chunk: a 16x16 column of its level.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
	private final class_1937 level;
	private final int x;
	private final int z;

	public class_2818(class_1937 level, int x, int z) {
		this.level = level;
		this.x = x;
		this.z = z;
	}

	/** The level's block entities standing in this column. */
	public Map<class_2338, class_2586> method_12214() {
		Map<class_2338, class_2586> out = new LinkedHashMap<>();
		level.blockEntities.forEach((pos, be) -> {
			if (pos.method_10263() >> 4 == x && pos.method_10260() >> 4 == z) out.put(pos, be);
		});
		return out;
	}
}
