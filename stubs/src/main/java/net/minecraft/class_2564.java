// Stand-in for the game's text helpers.
package net.minecraft;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class class_2564 {
	private class_2564() {
	}

	/** The elements' texts joined with ", ", read when the text is read. */
	public static <T> class_2561 method_10884(Collection<? extends T> elements, Function<T, class_2561> toText) {
		return () -> elements.stream().map(e -> toText.apply(e).getString()).collect(Collectors.joining(", "));
	}
}
