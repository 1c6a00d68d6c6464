// Stand-in for the game's registry of container screens by menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
	private static final Map<class_3917<?>, class_3930<?, ?>> FACTORIES = new HashMap<>();

	private class_3929() {
	}

	public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> factory) {
		if (FACTORIES.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate screen factory for " + type);
	}

	/** Host-facing: the factory registered for the menu type, or null. */
	public static class_3930<?, ?> factory(class_3917<?> type) {
		return FACTORIES.get(type);
	}

	/** Host-facing: the screen for the menu, built by the factory of its type; null when there is none. */
	@SuppressWarnings("unchecked")
	public static <M extends class_1703> class_437 create(M menu, class_1661 inventory, class_2561 title) {
		class_3930<M, ?> factory = (class_3930<M, ?>) FACTORIES.get(menu.method_17358());
		return factory == null ? null : factory.create(menu, inventory, title);
	}

	public interface class_3930<T extends class_1703, U extends class_437> {
		U create(T menu, class_1661 inventory, class_2561 title);
	}
}
