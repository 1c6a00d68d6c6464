// Stand-in for the game's thrown item entity: flies under gravity showing an item, and hits what its flight meets.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
	private class_1799 item = class_1799.field_8037;

	public class_3857(class_1299<? extends class_3857> type, class_1937 level) {
		super(type, level);
	}

	public class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 level) {
		this(type, level);
		method_5814(x, y, z);
	}

	public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 level) {
		this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), level);
		method_7432(owner);
	}

	public void method_16940(class_1799 stack) {
		item = stack.method_7972();
	}

	protected abstract class_1792 method_16942();

	public class_1799 method_7495() {
		return item.method_7960() ? new class_1799(method_16942()) : item;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		class_239 hit = collision();
		if (hit != null) method_7488(hit);
		if (method_31481()) return;
		class_243 v = method_18798();
		method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
		double drag = method_5799() ? 0.8 : 0.99;
		// Gravity is fixed at 0.03 here; in the game a subclass can change it.
		method_18800(v.field_1352 * drag, v.field_1351 * drag - (method_5740() ? 0.0 : 0.03), v.field_1350 * drag);
	}

	@Override
	protected void method_5693() {
	}
}
