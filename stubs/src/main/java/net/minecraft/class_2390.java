// Stand-in for the game's coloured dust particle effect.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
	private final Vector3f colour;

	public class_2390(Vector3f colour, float scale) {
		this.colour = colour;
	}

	public Vector3f method_33283() {
		return colour;
	}
}
