// Stand-in for the game's random-spot targeting: a random standable spot nearby, anywhere or away from a point.
package net.minecraft;

public final class class_5532 {
	private class_5532() {
	}

	public static class_243 method_31510(class_1314 mob, int horizontalRange, int verticalRange) {
		return pick(mob, horizontalRange, verticalRange, Double.NaN);
	}

	public static class_243 method_31511(class_1314 mob, int horizontalRange, int verticalRange, class_243 start) {
		return pick(mob, horizontalRange, verticalRange,
				Math.atan2(mob.method_23321() - start.field_1350, mob.method_23317() - start.field_1352));
	}

	/**
	 * Ten tries at a random spot within the ranges (within a quarter turn of the given heading, if
	 * one is given) where the mob's body fits, there is ground below and it is in the home range.
	 */
	static class_243 pick(class_1314 mob, int horizontalRange, int verticalRange, double heading) {
		class_5819 random = mob.method_6051();
		for (int i = 0; i < 10; i++) {
			double dx;
			double dz;
			if (Double.isNaN(heading)) {
				dx = random.method_43048(2 * horizontalRange + 1) - horizontalRange;
				dz = random.method_43048(2 * horizontalRange + 1) - horizontalRange;
			} else {
				double angle = heading + (random.method_43058() - 0.5) * Math.PI / 2;
				double r = Math.sqrt(random.method_43058()) * horizontalRange;
				dx = Math.cos(angle) * r;
				dz = Math.sin(angle) * r;
			}
			class_2338 column = class_2338.method_49637(mob.method_23317() + dx, mob.method_23318(), mob.method_23321() + dz);
			for (int dy = 0; dy <= verticalRange; dy = dy <= 0 ? 1 - dy : -dy) {
				class_2338 pos = new class_2338(column.method_10263(), column.method_10264() + dy, column.method_10260());
				if (standable(mob, pos) && mob.method_18407(pos)) return class_243.method_24955(pos);
				if (dy == -verticalRange) break;
			}
		}
		return null;
	}

	static boolean standable(class_1308 mob, class_2338 pos) {
		class_1937 level = mob.method_37908();
		class_2338 below = new class_2338(pos.method_10263(), pos.method_10264() - 1, pos.method_10260());
		return level.method_8320(pos).method_26194(level, pos, class_3726.method_16195(mob)).method_1110()
				&& !level.method_8320(below).method_26194(level, below, class_3726.method_16195(mob)).method_1110();
	}
}
