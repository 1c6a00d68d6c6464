// Stand-in for the game's projectile: an owner, hit tests along its flight, and the hit hooks.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
	private class_1297 owner;
	private boolean leftOwner;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
		super(type, level);
	}

	public void method_7432(class_1297 owner) {
		this.owner = owner;
	}

	public class_1297 method_24921() {
		return owner;
	}

	protected boolean method_26958(class_1297 entity) {
		if (entity.method_7325() || !entity.method_5805() || entity == this) return false;
		// Before it has left, only the owner and its vehicle are spared; the game spares every
		// entity linked to the owner through vehicles.
		return owner == null || leftOwner || (entity != owner && entity != owner.method_5854());
	}

	public void method_7485(double x, double y, double z, float speed, float divergence) {
		// A zero direction gives NaN here, where the game's normalize turns a length under 1.0E-4
		// into a zero vector.
		double length = Math.sqrt(x * x + y * y + z * z);
		class_5819 random = field_5974;
		double spread = 0.0075 * divergence;
		class_243 v = new class_243(x / length + random.method_43059() * spread, y / length + random.method_43059() * spread,
				z / length + random.method_43059() * spread);
		method_18800(v.field_1352 * speed, v.field_1351 * speed, v.field_1350 * speed);
		method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 180.0 / Math.PI));
		method_36457((float) (Math.atan2(v.field_1351, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350)) * 180.0 / Math.PI));
	}

	protected void method_7488(class_239 hit) {
		if (hit instanceof class_3966 entityHit) method_7454(entityHit);
		else if (hit instanceof class_3965 blockHit) method_24920(blockHit);
	}

	protected void method_7454(class_3966 hit) {
	}

	/**
	 * Empty here; in the game the block that was hit reacts to the projectile.
	 */
	protected void method_24920(class_3965 hit) {
	}

	@Override
	public void method_5670() {
		if (!leftOwner && owner != null) {
			class_238 box = method_5829();
			class_238 near = owner.method_5829();
			leftOwner = box.field_1320 < near.field_1323 - 1 || box.field_1323 > near.field_1320 + 1 || box.field_1325 < near.field_1322 - 1
					|| box.field_1322 > near.field_1325 + 1 || box.field_1324 < near.field_1321 - 1 || box.field_1321 > near.field_1324 + 1;
		}
		super.method_5670();
	}

	/**
	 * The first thing the flight from here by the velocity meets: a block collision (for a
	 * projectile, as the block answers one), else the nearest hittable entity whose box (grown
	 * by 0.3) the segment crosses; null when nothing is met.
	 */
	protected class_239 collision() {
		class_243 from = method_19538();
		class_243 v = method_18798();
		class_243 to = from.method_1019(v);
		class_239 hit = null;
		class_3965 block = method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348, this));
		if (block.method_17783() != class_239.class_240.field_1333) {
			to = block.method_17784();
			hit = block;
		}
		class_238 box = method_5829();
		class_238 sweep = new class_238(Math.min(box.field_1323, box.field_1323 + v.field_1352) - 1, Math.min(box.field_1322, box.field_1322 + v.field_1351) - 1,
				Math.min(box.field_1321, box.field_1321 + v.field_1350) - 1, Math.max(box.field_1320, box.field_1320 + v.field_1352) + 1,
				Math.max(box.field_1325, box.field_1325 + v.field_1351) + 1, Math.max(box.field_1324, box.field_1324 + v.field_1350) + 1);
		double best = Double.MAX_VALUE;
		for (class_1297 entity : method_37908().method_8333(this, sweep, this::method_26958)) {
			class_238 b = entity.method_5829();
			double t = enter(from, to, b.field_1323 - 0.3, b.field_1322 - 0.3, b.field_1321 - 0.3, b.field_1320 + 0.3, b.field_1325 + 0.3,
					b.field_1324 + 0.3);
			if (t >= 0 && t < best) {
				best = t;
				hit = new class_3966(entity, new class_243(from.field_1352 + (to.field_1352 - from.field_1352) * t,
						from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t));
			}
		}
		return hit;
	}

	/** Where along from..to (0..1) the segment enters the box, or -1 if it misses. */
	private static double enter(class_243 from, class_243 to, double x0, double y0, double z0, double x1, double y1, double z1) {
		double[] a = {from.field_1352, from.field_1351, from.field_1350};
		double[] d = {to.field_1352 - a[0], to.field_1351 - a[1], to.field_1350 - a[2]};
		double[] lo = {x0, y0, z0}, hi = {x1, y1, z1};
		double in = 0, out = 1;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(d[i]) < 1e-12) {
				if (a[i] < lo[i] || a[i] > hi[i]) return -1;
				continue;
			}
			double t1 = (lo[i] - a[i]) / d[i], t2 = (hi[i] - a[i]) / d[i];
			in = Math.max(in, Math.min(t1, t2));
			out = Math.min(out, Math.max(t1, t2));
			if (in > out) return -1;
		}
		return in;
	}
}
