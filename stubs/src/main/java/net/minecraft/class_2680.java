// Stand-in for the game's block state.
package net.minecraft;

public class class_2680 {
	private final class_2248 block;

	public class_2680(class_2248 block) {
		this.block = block;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
		return block.method_9549(this, level, pos, context);
	}

	public class_265 method_26172(class_1922 level, class_2338 pos, class_3726 context) {
		return block.method_9530(this, level, pos, context);
	}
}
