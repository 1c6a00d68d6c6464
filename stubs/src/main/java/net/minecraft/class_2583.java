// Stand-in for the game's text style: an optional RGB colour.
package net.minecraft;

public final class class_2583 {
	public static final class_2583 field_24360 = new class_2583(null);
	private final Integer colour;

	private class_2583(Integer colour) {
		this.colour = colour;
	}

	public class_2583 method_36139(int rgb) {
		return new class_2583(rgb & 0xFFFFFF);
	}

	/** Click events are not modelled. */
	public Object method_10969() {
		return null;
	}

	/** Host-facing: the RGB colour, or null for none. */
	public Integer color() {
		return colour;
	}
}
