// Stand-in for the game's options: the ones the mod reads.
package net.minecraft;

public class class_315 {
	/** The HUD is hidden. */
	public boolean field_1842;
	/** The debug screen is shown. */
	public boolean field_1866;
	private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
	/** When set, text backgrounds use the caller's opacity; else the chosen one. */
	public boolean backgroundForChatOnly = true;
	public double textBackgroundOpacity = 0.5;

	public class_7172<class_4066> method_42475() {
		return particles;
	}

	public float method_19343(float fallback) {
		return backgroundForChatOnly ? fallback : (float) textBackgroundOpacity;
	}
}
