// Stand-in for the game's chat text: literal or translatable (key + args), resolved by getString().
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public interface class_2561 {
	/** Host-facing: key -> pattern ("%s" / "%1$s" args); a key with no entry reads as itself. */
	Map<String, String> LANGUAGE = new HashMap<>();

	String getString();

	default class_2583 method_10866() {
		return class_2583.field_24360;
	}

	default class_2561 method_27694(UnaryOperator<class_2583> change) {
		// Returns a new wrapper and leaves this text unchanged, while the game restyles its
		// mutable text in place and returns that same text.
		return new Styled(this, change.apply(method_10866()));
	}

	default class_2561 method_27692(class_124 formatting) {
		return method_27694(style -> style.method_36139(formatting.method_532()));
	}

	default class_5481 method_30937() {
		return new class_5481(getString(), method_10866());
	}

	static class_2561 method_43470(String text) {
		return new Literal(text);
	}

	static class_2561 method_43473() {
		return new Literal("");
	}

	static class_2561 method_43471(String key) {
		return new Translatable(key, new Object[0]);
	}

	static class_2561 method_43469(String key, Object... args) {
		return new Translatable(key, args.clone());
	}

	record Literal(String text) implements class_2561 {
		@Override
		public String getString() {
			return text;
		}
	}

	record Translatable(String key, Object[] args) implements class_2561 {
		@Override
		public String getString() {
			String pattern = LANGUAGE.get(key);
			if (pattern == null) return key;
			Object[] shown = new Object[args.length];
			for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
			try {
				return String.format(pattern, shown);
			} catch (java.util.IllegalFormatException e) {
				return pattern;
			}
		}
	}

	record Styled(class_2561 text, class_2583 style) implements class_2561 {
		@Override
		public String getString() {
			return text.getString();
		}

		@Override
		public class_2583 method_10866() {
			return style;
		}
	}
}
