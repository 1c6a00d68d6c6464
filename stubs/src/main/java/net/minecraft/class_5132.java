// Stand-in for the game's default attribute container and its builder.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	private final Map<class_1320, Double> bases;

	private class_5132(Map<class_1320, Double> bases) {
		this.bases = Map.copyOf(bases);
	}

	public static class_5133 method_26861() {
		return new class_5133();
	}

	/** Fresh instances at the default base values, one per attribute. */
	Map<class_1320, class_1324> instances() {
		Map<class_1320, class_1324> out = new LinkedHashMap<>();
		bases.forEach((attribute, base) -> out.put(attribute, new class_1324(attribute, base)));
		return out;
	}

	public static class class_5133 {
		private final Map<class_1320, Double> bases = new LinkedHashMap<>();

		public class_5133 method_26867(class_1320 attribute) {
			return method_26868(attribute, attribute.method_6169());
		}

		public class_5133 method_26868(class_1320 attribute, double base) {
			bases.put(attribute, base);
			return this;
		}

		public class_5132 method_26866() {
			return new class_5132(bases);
		}
	}
}
