// Stand-in for the game's block: its state manager and default state.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 {
	protected final class_2689<class_2248, class_2680> field_10647;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
		method_9515(builder);
		field_10647 = builder.build(class_2680::new);
		defaultState = field_10647.method_11664();
	}

	/** A shape of one box given in sixteenths of a block. */
	public static class_265 method_9541(double x0, double y0, double z0, double x1, double y1, double z1) {
		return new class_265(List.of(new class_238(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16)));
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
	}

	protected final void method_9590(class_2680 state) {
		defaultState = state;
	}

	public final class_2680 method_9564() {
		return defaultState;
	}

	/** The state to place for the context. */
	public class_2680 method_9605(class_1750 context) {
		return method_9564();
	}

	public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
	}
}
