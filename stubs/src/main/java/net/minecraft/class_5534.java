// Stand-in for the game's fuzzy targeting: a random standable spot toward a point.
package net.minecraft;

public final class class_5534 {
	private class_5534() {
	}

	public static class_243 method_31528(class_1314 mob, int horizontalRange, int verticalRange, class_243 end) {
		return class_5532.pick(mob, horizontalRange, verticalRange,
				Math.atan2(end.field_1350 - mob.method_23321(), end.field_1352 - mob.method_23317()));
	}
}
