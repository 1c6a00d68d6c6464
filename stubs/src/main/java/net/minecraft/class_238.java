// Stand-in for the game's axis-aligned box.
package net.minecraft;

public class class_238 {
	public final double field_1323;
	public final double field_1322;
	public final double field_1321;
	public final double field_1320;
	public final double field_1325;
	public final double field_1324;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.field_1323 = Math.min(x1, x2);
		this.field_1322 = Math.min(y1, y2);
		this.field_1321 = Math.min(z1, z2);
		this.field_1320 = Math.max(x1, x2);
		this.field_1325 = Math.max(y1, y2);
		this.field_1324 = Math.max(z1, z2);
	}

	public class_238(class_2338 pos) {
		this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
	}

	public class_238(class_243 a, class_243 b) {
		this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350);
	}

	/** A box of the given size centred on the point. */
	public static class_238 method_30048(class_243 centre, double dx, double dy, double dz) {
		return new class_238(centre.field_1352 - dx / 2, centre.field_1351 - dy / 2, centre.field_1350 - dz / 2,
				centre.field_1352 + dx / 2, centre.field_1351 + dy / 2, centre.field_1350 + dz / 2);
	}

	public class_238 method_1009(double x, double y, double z) {
		return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
	}

	public class_238 method_1014(double d) {
		return method_1009(d, d, d);
	}

	public class_238 method_1011(double d) {
		return method_1014(-d);
	}

	/** Grows the box on the side each component points to. */
	public class_238 method_1012(double x, double y, double z) {
		return new class_238(x < 0 ? field_1323 + x : field_1323, y < 0 ? field_1322 + y : field_1322, z < 0 ? field_1321 + z : field_1321,
				x > 0 ? field_1320 + x : field_1320, y > 0 ? field_1325 + y : field_1325, z > 0 ? field_1324 + z : field_1324);
	}

	public class_238 method_989(double x, double y, double z) {
		return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
	}

	public class_238 method_997(class_243 v) {
		return method_989(v.field_1352, v.field_1351, v.field_1350);
	}

	public class_238 method_996(class_2338 pos) {
		return method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
	}

	public boolean method_994(class_238 o) {
		return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322
				&& field_1321 < o.field_1324 && field_1324 > o.field_1321;
	}

	public boolean method_1006(class_243 v) {
		return v.field_1352 >= field_1323 && v.field_1352 < field_1320 && v.field_1351 >= field_1322
				&& v.field_1351 < field_1325 && v.field_1350 >= field_1321 && v.field_1350 < field_1324;
	}

	/**
	 * Compares with ==, so 0.0 equals -0.0 and NaN equals nothing; the game's box compares each
	 * bound with Double.compare instead.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321
				&& b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324);
	}

	/**
	 * The text differs from the game's, which prints each corner in its own brackets.
	 */
	@Override
	public String toString() {
		return "box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + " -> " + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
	}
}
