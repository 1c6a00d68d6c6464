// Stand-in for the game's block position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
	public static final class_2338 field_10980 = new class_2338(0, 0, 0);

	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static class_2338 method_49638(class_2374 pos) {
		return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
	}

	/**
	 * Returns a new position; the game's version returns itself.
	 */
	public class_2338 method_10062() {
		return new class_2338(method_10263(), method_10264(), method_10260());
	}

	public class_2338 method_10093(class_2350 dir) {
		return method_10069(dir.method_10148(), dir.method_10164(), dir.method_10165());
	}

	public class_2338 method_10074() {
		return method_10093(class_2350.field_11033);
	}

	/** Packs x and z in 26 bits each and y in 12. */
	public long method_10063() {
		return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | (long) method_10264() & 0xFFFL;
	}

	public static class_2338 method_10092(long packed) {
		return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public class_2338 method_10069(int x, int y, int z) {
		return new class_2338(method_10263() + x, method_10264() + y, method_10260() + z);
	}

	/** Every position in the box between the two corners, inclusive. */
	public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
		// The game yields one reused mutable position, stepping x, then y, then z; this lists new
		// positions, stepping x, then z, then y.
		List<class_2338> out = new ArrayList<>();
		for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++)
			for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++)
				for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++)
					out.add(new class_2338(x, y, z));
		return out;
	}
}
