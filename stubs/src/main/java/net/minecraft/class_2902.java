// Stand-in for the game's heightmap; the level computes heights from its blocks.
package net.minecraft;

public final class class_2902 {
	private class_2902() {
	}

	public enum class_2903 {
		/** Blocks that stop movement. */
		field_13203;

		boolean counts(class_2680 state, class_1922 level, class_2338 pos) {
			return !state.method_26220(level, pos).method_1110();
		}
	}
}
