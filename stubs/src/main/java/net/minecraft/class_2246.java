// Stand-in for the game's block table.
package net.minecraft;

import java.util.List;

public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637().method_9634()) {
		@Override
		public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
			return new class_265(List.of());
		}
	};

	private class_2246() {
	}
}
