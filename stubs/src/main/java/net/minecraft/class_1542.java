// Stand-in for the game's item entity: a stack lying in the level, falling onto the ground, with a pickup delay.
package net.minecraft;

public class class_1542 extends class_1297 {
	private class_1799 stack = class_1799.field_8037;
	private int pickupDelay;
	private int age;

	public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
		super(type, level);
	}

	public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
		this(class_1299.field_6052, level);
		this.stack = stack;
		method_5814(x, y, z);
	}

	@Override
	protected void method_5693() {
	}

	public class_1799 method_6983() {
		return stack;
	}

	public boolean method_6977() {
		return pickupDelay > 0;
	}

	public void method_6988() {
		pickupDelay = 10;
	}

	/** Falls and slides to rest; goes when its stack is used up or after five minutes. */
	@Override
	public void method_5773() {
		super.method_5773();
		if (stack.method_7960() || ++age >= 6000) {
			method_31472();
			return;
		}
		if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
		class_243 v = method_18798();
		double vy = method_5740() ? v.field_1351 : v.field_1351 - 0.04;
		method_18800(v.field_1352, vy, v.field_1350);
		move(v.field_1352, vy, v.field_1350);
		v = method_18798();
		double friction = method_24828() ? 0.588 : 0.98;
		method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
	}
}
