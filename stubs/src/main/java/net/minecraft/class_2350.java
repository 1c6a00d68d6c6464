// Stand-in for the game's direction.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 {
	field_11033(0, -1, 0, class_2351.field_11052),
	field_11036(0, 1, 0, class_2351.field_11052),
	field_11043(0, 0, -1, class_2351.field_11051),
	field_11035(0, 0, 1, class_2351.field_11051),
	field_11039(-1, 0, 0, class_2351.field_11048),
	field_11034(1, 0, 0, class_2351.field_11048);

	private final int x;
	private final int y;
	private final int z;
	private final class_2351 axis;

	class_2350(int x, int y, int z, class_2351 axis) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.axis = axis;
	}

	public int method_10148() {
		return x;
	}

	public int method_10164() {
		return y;
	}

	public int method_10165() {
		return z;
	}

	public class_2351 method_10166() {
		return axis;
	}

	public class_2350 method_10153() {
		return switch (this) {
			case field_11033 -> field_11036;
			case field_11036 -> field_11033;
			case field_11043 -> field_11035;
			case field_11035 -> field_11043;
			case field_11039 -> field_11034;
			case field_11034 -> field_11039;
		};
	}

	/** Clockwise seen from above: north, east, south, west. */
	public class_2350 method_10170() {
		return switch (this) {
			case field_11043 -> field_11034;
			case field_11034 -> field_11035;
			case field_11035 -> field_11039;
			case field_11039 -> field_11043;
			default -> throw new IllegalStateException("no clockwise turn of " + this);
		};
	}

	/** South 0, west 1, north 2, east 3; -1 for up and down. */
	public int method_10161() {
		return switch (this) {
			case field_11035 -> 0;
			case field_11039 -> 1;
			case field_11043 -> 2;
			case field_11034 -> 3;
			default -> -1;
		};
	}

	/** Yaw in degrees of a horizontal direction (south 0, west 90). */
	public float method_10144() {
		return (method_10161() & 3) * 90;
	}

	/** The horizontal direction of a yaw in degrees (south 0, west 90, north 180, east 270). */
	public static class_2350 method_10150(double yaw) {
		return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
	}

	/** The direction closest to the given vector. */
	public static class_2350 method_10142(double x, double y, double z) {
		// A zero vector gives down here, the first direction whose dot product beats negative
		// infinity; the game starts from north and the smallest positive float, so it gives north.
		class_2350 best = field_11043;
		double most = Double.NEGATIVE_INFINITY;
		for (class_2350 d : values()) {
			double dot = x * d.x + y * d.y + z * d.z;
			if (dot > most) {
				most = dot;
				best = d;
			}
		}
		return best;
	}

	/**
	 * Only the horizontal type exists in this stub; the game's enum also has a vertical one.
	 */
	public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
		field_11062(field_11043, field_11034, field_11035, field_11039);

		private final List<class_2350> members;

		class_2353(class_2350... members) {
			this.members = List.of(members);
		}

		@Override
		public Iterator<class_2350> iterator() {
			return members.iterator();
		}

		@Override
		public boolean test(class_2350 d) {
			return d != null && members.contains(d);
		}
	}

	public enum class_2351 {
		field_11048,
		field_11052,
		field_11051
	}
}
