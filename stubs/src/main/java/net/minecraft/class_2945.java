// Stand-in for the game's data tracker: per-entity values for the tracked data keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
	private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
	private final class_1297 entity;
	private final Map<class_2940<?>, Object> values = new HashMap<>();

	public class_2945(class_1297 entity) {
		this.entity = entity;
	}

	/** A new key for the class, numbered after every key of its superclasses. */
	public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
		int id = -1;
		for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
			Integer last = LAST_ID.get(c);
			if (last != null) {
				id = last;
				break;
			}
		}
		// Ids have no upper limit here, while the game throws once an id passes 254.
		LAST_ID.put(owner, ++id);
		return new class_2940<>(id, handler);
	}

	public <T> void method_12784(class_2940<T> key, T value) {
		if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713());
		values.put(key, value);
	}

	public <T> T method_12789(class_2940<T> key) {
		if (!values.containsKey(key)) throw new IllegalArgumentException(key + " is not tracked by " + entity);
		return key.method_12712().cast(values.get(key));
	}

	public <T> void method_12778(class_2940<T> key, T value) {
		if (!values.containsKey(key)) throw new IllegalArgumentException(key + " is not tracked by " + entity);
		values.put(key, value);
	}
}
