// Stand-in for the game's default attribute registry: entity type to its default attributes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
	private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

	static {
		put(class_1299.field_6097, class_1308.method_26828().method_26868(class_5134.field_23719, 0.1)
				.method_26868(class_5134.field_23721, 1.0).method_26866());
	}

	private class_5135() {
	}

	public static class_5132 method_26873(class_1299<? extends class_1309> type) {
		class_5132 attributes = DEFAULTS.get(type);
		if (attributes == null) throw new IllegalStateException("No default attributes for " + type);
		return attributes;
	}

	/** Host-facing: registers a living type's default attributes (what the loader's attribute registry does). */
	public static void put(class_1299<? extends class_1309> type, class_5132 attributes) {
		DEFAULTS.put(type, attributes);
	}
}
