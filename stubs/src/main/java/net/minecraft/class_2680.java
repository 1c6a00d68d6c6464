// Stand-in for the game's block state: a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
	private final class_2248 block;
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	public boolean method_28498(class_2769<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("no property " + property + " on " + block);
		return (T) value;
	}

	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("no property " + property + " on " + block);
		if (!property.method_11898().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property);
		Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		return block.field_10647.lookup(changed);
	}

	/** Light this state gives, from the block settings' luminance function. */
	public int method_26213() {
		return block.settings.luminance.applyAsInt(this);
	}

	public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
		return block.method_9549(this, level, pos, context);
	}

	public class_265 method_26220(class_1922 level, class_2338 pos) {
		return method_26194(level, pos, class_3726.method_16194());
	}

	public class_265 method_26218(class_1922 level, class_2338 pos) {
		return method_26172(level, pos, class_3726.method_16194());
	}

	public class_265 method_26172(class_1922 level, class_2338 pos, class_3726 context) {
		return block.method_9530(this, level, pos, context);
	}

	@Override
	public String toString() {
		// Property values print in map form inside braces here, while the game prints them inside
		// square brackets.
		return block + (values.isEmpty() ? "" : values.toString());
	}
}
