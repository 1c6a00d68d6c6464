// Stand-in for the game's defaulted list: fixed size, cleared slots go back to the default.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> {
	private final Object[] items;
	private final E fallback;

	private class_2371(int size, E fallback) {
		this.items = new Object[size];
		this.fallback = fallback;
		Arrays.fill(items, fallback);
	}

	public static <E> class_2371<E> method_10213(int size, E fallback) {
		return new class_2371<>(size, Objects.requireNonNull(fallback));
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int index) {
		return (E) items[index];
	}

	@Override
	@SuppressWarnings("unchecked")
	public E set(int index, E element) {
		E old = (E) items[index];
		items[index] = Objects.requireNonNull(element);
		return old;
	}

	@Override
	public int size() {
		return items.length;
	}

	@Override
	public void clear() {
		Arrays.fill(items, fallback);
	}
}
