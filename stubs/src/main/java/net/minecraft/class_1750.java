// Stand-in for the game's block placement context: an item-use-on-block context with the placer's facing.
package net.minecraft;

public class class_1750 extends class_1838 {
	public class_1750(class_1838 context) {
		super(context.method_8045(), context.method_8036(), class_1268.field_5808, context.method_8041(),
				new class_3965(context.method_17698(), context.method_8038(), context.method_8037(), false));
	}

	/** The horizontal way the placer looks. */
	public class_2350 method_8042() {
		return class_2350.method_10150(method_8036() == null ? 0 : method_8036().method_36454());
	}
}
