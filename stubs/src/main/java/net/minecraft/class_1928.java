// Stand-in for the game's game rules: registered keys with their types, and one world's values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
	private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
	private final Map<class_4313<?>, class_4315<?>> rules = new LinkedHashMap<>();

	public class_1928() {
		TYPES.forEach((key, type) -> rules.put(key, type.create()));
	}

	public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
		class_4313<T> key = new class_4313<>(name, category);
		if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule " + name);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
		// Rules registered after construction are created here on first read; the game's lookup
		// gives null for them.
		return (T) rules.computeIfAbsent(key, k -> {
			class_4314<?> type = TYPES.get(k);
			if (type == null) throw new IllegalArgumentException("Unknown game rule " + k);
			return type.create();
		});
	}

	public int method_8356(class_4313<class_4312> key) {
		return method_20746(key).method_20763();
	}

	public static final class class_4313<T extends class_4315<T>> {
		private final String name;
		private final class_5198 category;

		class_4313(String name, class_5198 category) {
			this.name = name;
			this.category = category;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof class_4313<?> k && k.name.equals(name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static class class_4314<T extends class_4315<T>> {
		private final Supplier<T> factory;

		public class_4314(Supplier<T> factory) {
			this.factory = factory;
		}

		T create() {
			return factory.get();
		}
	}

	public abstract static class class_4315<T extends class_4315<T>> {
	}

	public static class class_4312 extends class_4315<class_4312> {
		private int value;

		public class_4312(int value) {
			this.value = value;
		}

		public int method_20763() {
			return value;
		}

		/**
		 * The server is ignored and no change callback runs, unlike the game's rule.
		 */
		public void method_35236(int value, MinecraftServer server) {
			this.value = value;
		}
	}

	public enum class_5198 {
		field_24095
	}
}
