// Stand-in for the game's abstract block: shapes and settings.
package net.minecraft;

import java.util.List;

public abstract class class_4970 {
	protected static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return FULL;
	}

	public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return settings.collidable ? method_9530(state, level, pos, context) : new class_265(List.of());
	}

	public static class class_2251 {
		boolean collidable = true;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_9634() {
			collidable = false;
			return this;
		}
	}
}
