// Stand-in for the game's tag key; it also holds the ids its tag lists, as a data pack would.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class class_6862<T> {
	private final class_2960 id;
	private final Set<class_2960> members = new LinkedHashSet<>();

	private class_6862(class_2960 id) {
		this.id = id;
	}

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(id);
	}

	/** Host-facing: the tag lists these ids ("minecraft:oak_leaves", ...). */
	public class_6862<T> with(String... ids) {
		Arrays.stream(ids).map(class_2960::new).forEach(members::add);
		return this;
	}

	/** Host-facing: whether the entry with this id is in the tag. */
	public boolean contains(class_2960 entry) {
		return members.contains(entry);
	}

	@Override
	public String toString() {
		return "#" + id;
	}
}
