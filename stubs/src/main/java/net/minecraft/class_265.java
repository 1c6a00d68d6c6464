// Stand-in for the game's voxel shape: a list of boxes in block-local space.
package net.minecraft;

import java.util.ArrayList;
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

	/** The highest coordinate along the axis; negative infinity when empty. */
	public double method_1105(class_2350.class_2351 axis) {
		double max = Double.NEGATIVE_INFINITY;
		for (class_238 b : boxes)
			max = Math.max(max, switch (axis) {
				case field_11048 -> b.field_1320;
				case field_11052 -> b.field_1325;
				case field_11051 -> b.field_1324;
			});
		return max;
	}

	/** The same space with boxes lying inside another box dropped. */
	public class_265 method_1097() {
		// Only contained and repeated boxes are dropped here, while the game's simplify also
		// merges neighbouring boxes into larger ones.
		List<class_238> kept = new ArrayList<>();
		for (class_238 b : boxes) {
			boolean inside = false;
			for (class_238 o : boxes)
				if (o != b && o.field_1323 <= b.field_1323 && o.field_1322 <= b.field_1322 && o.field_1321 <= b.field_1321
						&& o.field_1320 >= b.field_1320 && o.field_1325 >= b.field_1325 && o.field_1324 >= b.field_1324
						&& (!o.equals(b) || kept.contains(o))) inside = true;
			if (!inside) kept.add(b);
		}
		return new class_265(kept);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_265 s && s.boxes.equals(boxes);
	}

	@Override
	public int hashCode() {
		return boxes.hashCode();
	}

	/** The nearest face of any box, moved to pos, that the segment enters. */
	public class_3965 method_1092(class_243 from, class_243 to, class_2338 pos) {
		// A segment of near-zero length is not rejected here and can give an inside hit, while the
		// game returns null for it.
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
				ok = enter < exit;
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
