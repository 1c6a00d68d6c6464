// Stand-in for the game's dispenser block: the behaviour registry and firing.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2315 extends class_2248 {
	public static final class_2754<class_2350> field_10918 = new class_2754<>("facing", List.of(class_2350.values()));
	private static final Map<class_1792, class_2357> BEHAVIORS = new HashMap<>();
	private static final class_2357 DROP = new class_2347();

	public class_2315(class_4970.class_2251 settings) {
		super(settings);
	}

	public static void method_10009(class_1792 item, class_2357 behavior) {
		BEHAVIORS.put(item, behavior);
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(field_10918);
	}

	/** Host-facing: the behaviour registered for the item, or null. */
	public static class_2357 behaviorFor(class_1792 item) {
		return BEHAVIORS.get(item);
	}

	/** Host-facing: fires the stack from the dispenser at pos through its item's behaviour; returns what is left. */
	public static class_1799 fire(class_3218 level, class_2338 pos, class_1799 stack) {
		return BEHAVIORS.getOrDefault(stack.method_7909(), DROP).dispense(new class_2342(level, pos, level.method_8320(pos)), stack);
	}
}
