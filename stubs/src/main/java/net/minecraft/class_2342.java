// Stand-in for the game's block pointer: the dispenser's level, position and state.
package net.minecraft;

public final class class_2342 {
	private final class_3218 level;
	private final class_2338 pos;
	private final class_2680 state;

	public class_2342(class_3218 level, class_2338 pos, class_2680 state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public class_3218 method_10207() {
		return level;
	}

	public class_2338 method_10122() {
		return pos;
	}

	public class_2680 method_10120() {
		return state;
	}
}
