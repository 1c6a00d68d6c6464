// Stand-in for the game's voxel shape: a list of boxes in block-local space.
package net.minecraft;

import java.util.List;

public class class_265 {
	private final List<class_238> boxes;

	public class_265(List<class_238> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public List<class_238> method_1090() {
		return boxes;
	}

	public boolean method_1110() {
		return boxes.isEmpty();
	}

	/** The nearest face of any box, moved to pos, that the segment enters. */
	public class_3965 method_1092(class_243 from, class_243 to, class_2338 pos) {
		class_3965 best = null;
		double bestT = Double.MAX_VALUE;
		double[] a = {from.field_1352, from.field_1351, from.field_1350};
		double[] d = {to.field_1352 - a[0], to.field_1351 - a[1], to.field_1350 - a[2]};
		for (class_238 box : boxes) {
			double[] lo = {box.field_1323 + pos.method_10263(), box.field_1322 + pos.method_10264(), box.field_1321 + pos.method_10260()};
			double[] hi = {box.field_1320 + pos.method_10263(), box.field_1325 + pos.method_10264(), box.field_1324 + pos.method_10260()};
			double enter = 0, exit = 1;
			int axis = -1;
			boolean ok = true;
			for (int i = 0; i < 3 && ok; i++) {
				if (Math.abs(d[i]) < 1e-12) {
					ok = a[i] >= lo[i] && a[i] <= hi[i];
					continue;
				}
				double t1 = (lo[i] - a[i]) / d[i], t2 = (hi[i] - a[i]) / d[i];
				if (t1 > t2) {
					double s = t1;
					t1 = t2;
					t2 = s;
				}
				if (t1 > enter) {
					enter = t1;
					axis = i;
				}
				exit = Math.min(exit, t2);
				ok = enter <= exit;
			}
			if (!ok || enter >= bestT) continue;
			bestT = enter;
			class_2350 side = switch (axis) {
				case 0 -> d[0] > 0 ? class_2350.field_11039 : class_2350.field_11034;
				case 1 -> d[1] > 0 ? class_2350.field_11033 : class_2350.field_11036;
				case 2 -> d[2] > 0 ? class_2350.field_11043 : class_2350.field_11035;
				default -> class_2350.method_10142(-d[0], -d[1], -d[2]);
			};
			best = new class_3965(new class_243(a[0] + d[0] * enter, a[1] + d[1] * enter, a[2] + d[2] * enter), side, pos, axis < 0);
		}
		return best;
	}
}
