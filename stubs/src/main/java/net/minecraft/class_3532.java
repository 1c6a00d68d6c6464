// Stand-in for the game's math helper.
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	public static float method_15374(float radians) {
		// These use exact Math.sin and Math.cos; the game reads a lookup table, so its results
		// differ slightly.
		return (float) Math.sin(radians);
	}

	public static float method_15362(float radians) {
		return (float) Math.cos(radians);
	}

	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	/** The angle brought into -180..180. */
	public static float method_15393(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F) f -= 360.0F;
		if (f < -180.0F) f += 360.0F;
		return f;
	}

	public static float method_16439(float delta, float start, float end) {
		return start + delta * (end - start);
	}

	/** Hue, saturation and value (each 0..1) to 0xRRGGBB. */
	public static int method_15369(float hue, float saturation, float value) {
		int sector = (int) (hue * 6.0F) % 6;
		float f = hue * 6.0F - (float) Math.floor(hue * 6.0F);
		float p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
		float r, g, b;
		switch (sector < 0 ? sector + 6 : sector) {
			case 0 -> { r = value; g = t; b = p; }
			case 1 -> { r = q; g = value; b = p; }
			case 2 -> { r = p; g = value; b = t; }
			case 3 -> { r = p; g = q; b = value; }
			case 4 -> { r = t; g = p; b = value; }
			default -> { r = value; g = p; b = q; }
		}
		return (int) (r * 255.0F) << 16 | (int) (g * 255.0F) << 8 | (int) (b * 255.0F);
	}
}
