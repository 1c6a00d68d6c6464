// Stand-in for the game's path finder: a straight walk toward the target, node by node through the node maker.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_13 {
	private final class_14 nodeMaker;
	private final int range;

	public class_13(class_14 nodeMaker, int range) {
		this.nodeMaker = nodeMaker;
		this.range = range;
	}

	/**
	 * From the start node, steps one block at a time toward the target (diagonally only when both
	 * side steps are free), taking the first WALKABLE height of same, one up, or up to three down;
	 * stops where no step is walkable. The path reaches the target when it ends within distance.
	 */
	public class_11 findPath(class_1937 level, class_1308 mob, class_2338 target, int distance) {
		nodeMaker.init(level, mob);
		class_9 at = nodeMaker.method_21();
		List<class_9> nodes = new ArrayList<>();
		nodes.add(at);
		int tx = target.method_10263(), tz = target.method_10260();
		while (nodes.size() < range && (at.x != tx || at.z != tz)) {
			int sx = Integer.signum(tx - at.x), sz = Integer.signum(tz - at.z);
			class_9 next = null;
			if (sx != 0 && sz != 0) {
				class_9 a = step(level, at, sx, 0), b = step(level, at, 0, sz);
				if (a != null && b != null) next = step(level, at, sx, sz);
				if (next == null) next = Math.abs(tx - at.x) >= Math.abs(tz - at.z) ? (a != null ? a : b) : (b != null ? b : a);
			} else {
				next = step(level, at, sx, sz);
			}
			if (next == null) break;
			at = next;
			nodes.add(at);
		}
		int off = Math.abs(at.x - tx) + Math.abs(at.y - target.method_10264()) + Math.abs(at.z - tz);
		return new class_11(nodes, target, off <= distance);
	}

	private class_9 step(class_1937 level, class_9 from, int dx, int dz) {
		int x = from.x + dx, y = from.y, z = from.z + dz;
		class_7 here = nodeMaker.method_17(level, x, y, z);
		if (here == class_7.field_12) return nodeMaker.method_43415(new class_2338(x, y, z));
		if (here == class_7.field_22) {
			boolean headroom = nodeMaker.method_17(level, from.x, y + 1, from.z) != class_7.field_22;
			return headroom && nodeMaker.method_17(level, x, y + 1, z) == class_7.field_12
					? nodeMaker.method_43415(new class_2338(x, y + 1, z)) : null;
		}
		for (int down = 1; down <= 3; down++) {
			class_7 type = nodeMaker.method_17(level, x, y - down, z);
			if (type == class_7.field_12) return nodeMaker.method_43415(new class_2338(x, y - down, z));
			if (type == class_7.field_22) return null;
		}
		return null;
	}
}
