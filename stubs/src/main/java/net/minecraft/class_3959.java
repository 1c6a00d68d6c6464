// Stand-in for the game's ray context.
package net.minecraft;

public class class_3959 {
	private final class_243 from;
	private final class_243 to;
	private final class_3960 shape;
	private final class_3726 context;

	/**
	 * The fluid handling argument is dropped, unlike the game, which keeps it to get fluid shapes.
	 */
	public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluid, class_1297 entity) {
		this.from = from;
		this.to = to;
		this.shape = shape;
		this.context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
	}

	public class_243 method_17750() {
		return from;
	}

	public class_243 method_17747() {
		return to;
	}

	public class_265 method_17748(class_2680 state, class_1922 level, class_2338 pos) {
		return shape == class_3960.field_17558 ? state.method_26194(level, pos, context) : state.method_26172(level, pos, context);
	}

	public enum class_3960 {
		field_17558,
		field_17559,
		field_23142
	}

	public enum class_242 {
		field_1348,
		field_1345,
		field_1347
	}
}
