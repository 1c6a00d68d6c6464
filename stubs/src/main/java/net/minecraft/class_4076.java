// Stand-in for the game's chunk section position maths.
package net.minecraft;

public final class class_4076 {
	private class_4076() {
	}

	/** The section (chunk) coordinate holding a block coordinate: floor(coord / 16). */
	public static int method_42615(double coord) {
		return (int) Math.floor(coord) >> 4;
	}
}
