// Stand-in for the game's tracked data handler: names the value type of a tracked entry.
package net.minecraft;

public final class class_2941<T> {
	private final Class<T> type;

	class_2941(Class<T> type) {
		this.type = type;
	}

	T cast(Object value) {
		return type.cast(value);
	}
}
