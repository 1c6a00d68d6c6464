// Stand-in for the game's item dispenser behaviour: by default one item is dropped in front.
package net.minecraft;

public class class_2347 implements class_2357 {
	@Override
	public final class_1799 dispense(class_2342 pointer, class_1799 stack) {
		class_1799 left = method_10135(pointer, stack);
		method_10136(pointer);
		return left;
	}

	protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
		class_2350 facing = pointer.method_10120().method_11654(class_2315.field_10918);
		class_243 at = class_243.method_24953(pointer.method_10122()).method_1031(facing.method_10148() * 0.7, facing.method_10164() * 0.7, facing.method_10165() * 0.7);
		pointer.method_10207().method_8649(new class_1542(pointer.method_10207(), at.field_1352, at.field_1351, at.field_1350, stack.method_7971(1)));
		return stack;
	}

	/** The click (world event 1000). */
	protected void method_10136(class_2342 pointer) {
		pointer.method_10207().method_20290(1000, pointer.method_10122(), 0);
	}
}
