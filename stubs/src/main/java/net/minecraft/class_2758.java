// Stand-in for the game's integer block state property.
package net.minecraft;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
	protected class_2758(String name, int min, int max) {
		// Bounds go unchecked here, while the game rejects a min below zero or a max not above the
		// min.
		super(name, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
	}

	public static class_2758 method_11867(String name, int min, int max) {
		return new class_2758(name, min, max);
	}
}
