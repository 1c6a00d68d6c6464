// Stand-in for the game's text formatting codes (only the colours the mod names).
package net.minecraft;

public enum class_124 {
	field_1080(0xAAAAAA);

	private final int colour;

	class_124(int colour) {
		this.colour = colour;
	}

	public Integer method_532() {
		return colour;
	}
}
