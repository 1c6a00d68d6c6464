// Stand-in for the game's state manager: every combination of a block's property values, one state each.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S> {
	private final O owner;
	private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();
	private final List<S> ordered = new ArrayList<>();

	class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
		this.owner = owner;
		List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (class_2769<?> p : properties) {
			List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<class_2769<?>, Comparable<?>> c : combos)
				for (Comparable<?> v : p.method_11898()) {
					Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			combos = next;
		}
		for (Map<class_2769<?>, Comparable<?>> c : combos) {
			S state = factory.apply(owner, Map.copyOf(c));
			states.put(c, state);
			ordered.add(state);
		}
	}

	public S method_11664() {
		return ordered.get(0);
	}

	/** The state with exactly these property values. */
	S lookup(Map<class_2769<?>, Comparable<?>> values) {
		S state = states.get(values);
		if (state == null) throw new IllegalArgumentException("no state of " + owner + " with " + values);
		return state;
	}

	public static class class_2690<O, S> {
		private final O owner;
		private final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690(O owner) {
			this.owner = owner;
		}

		public class_2690<O, S> method_11667(class_2769<?>... added) {
			// Only duplicate names are checked here, while the game also rejects invalid names and
			// properties with fewer than two values.
			for (class_2769<?> p : added) {
				if (properties.stream().anyMatch(q -> q.method_11899().equals(p.method_11899())))
					throw new IllegalArgumentException("duplicate property " + p);
				properties.add(p);
			}
			return this;
		}

		class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
			return new class_2689<>(owner, properties, factory);
		}
	}
}
