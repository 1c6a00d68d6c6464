// Stand-in for the game's block item: using it on a block places its block in front of the clicked face.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1792.class_1793 settings) {
		super(settings);
		this.block = block;
	}

	public class_2248 method_7711() {
		return block;
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 level = context.method_8045();
		class_2338 pos = context.method_8037().method_10093(context.method_8038());
		if (!level.method_8320(pos).method_27852(class_2246.field_10124)) return class_1269.field_5814;
		if (level.method_8608()) return class_1269.field_5812;
		class_2680 state = block.method_9605(new class_1750(context));
		level.method_8652(pos, state, 3);
		class_1657 player = context.method_8036();
		class_1799 stack = context.method_8041();
		block.method_9567(level, pos, state, player, stack);
		if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
		return class_1269.field_5812;
	}
}
