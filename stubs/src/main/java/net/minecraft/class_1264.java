// Stand-in for the game's item scatterer: moves stacks out into item entities.
package net.minecraft;

public final class class_1264 {
	private class_1264() {
	}

	public static void method_5451(class_1937 level, class_2338 pos, class_1263 inventory) {
		for (int i = 0; i < inventory.method_5439(); i++) {
			method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, inventory.method_5438(i));
		}
	}

	public static void method_17349(class_1937 level, class_2338 pos, class_2371<class_1799> stacks) {
		for (class_1799 stack : stacks) {
			method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
		}
	}

	public static void method_5449(class_1937 level, double x, double y, double z, class_1799 stack) {
		// The whole stack spawns as one entity here; the game scatters smaller random stacks.
		if (!stack.method_7960()) level.method_8649(new class_1542(level, x, y, z, stack.method_7971(stack.method_7947())));
	}
}
