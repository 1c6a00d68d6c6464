// Stand-in for the game's client chunk source (chunk loading is not modelled: every chunk is there).
package net.minecraft;

public class class_631 {
	private final class_638 level;

	class_631(class_638 level) {
		this.level = level;
	}

	public class_2818 method_2857(int x, int z, class_2806 status, boolean create) {
		return new class_2818(level, x, z);
	}
}
