// Stand-in for the game's enum block state property.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
	protected class_2754(String name, Collection<T> values) {
		super(name, List.copyOf(values));
	}
}
