// Stand-in for the game's item group (creative tab).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
	private final class_7914 entries;

	protected class_1761(class_7914 entries) {
		this.entries = entries;
	}

	/** Host-facing: runs the entries collector afresh and returns the tab's stacks in order. */
	public List<class_1799> contents() {
		List<class_1799> contents = new ArrayList<>();
		entries.accept(new class_8128(), item -> contents.add(new class_1799(item)));
		return Collections.unmodifiableList(contents);
	}

	public static class class_7913 {
		private class_7914 entries = (context, output) -> {
		};

		/**
		 * Ignores the icon; the game's builder keeps it.
		 */
		public class_7913 method_47320(Supplier<class_1799> icon) {
			return this;
		}

		/**
		 * Ignores the name; the game's builder keeps it.
		 */
		public class_7913 method_47321(class_2561 name) {
			return this;
		}

		public class_7913 method_47317(class_7914 entries) {
			this.entries = entries;
			return this;
		}

		public class_1761 method_47324() {
			return new class_1761(entries);
		}
	}

	@FunctionalInterface
	public interface class_7914 {
		void accept(class_8128 context, class_7704 output);
	}

	@FunctionalInterface
	public interface class_7704 {
		void method_45421(class_1792 item);
	}

	public static final class class_8128 {
	}
}
