// Stand-in for the game's path node: a block position with its type.
package net.minecraft;

public class class_9 {
	public final int x;
	public final int y;
	public final int z;
	public class_7 type = class_7.field_22;

	public class_9(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public class_2338 method_22879() {
		return new class_2338(x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9 n && n.x == x && n.y == y && n.z == z;
	}

	@Override
	public int hashCode() {
		// The game's node packs x, y and z into bit fields for its hash, so this sum gives other
		// values.
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "Node[" + x + ", " + y + ", " + z + " " + type + "]";
	}
}
