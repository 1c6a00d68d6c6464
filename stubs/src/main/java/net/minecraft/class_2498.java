// Stand-in for the game's block sound group (sound events named after the group's field).
package net.minecraft;

public class class_2498 {
	public static final class_2498 field_11529 = of("field_11529");
	public static final class_2498 field_11544 = of("field_11544");
	public static final class_2498 field_11547 = of("field_11547");
	public static final class_2498 field_28702 = of("field_28702");
	public static final class_2498 field_37640 = of("field_37640");

	private final class_3414 breakSound;
	private final class_3414 stepSound;
	private final class_3414 placeSound;
	private final class_3414 hitSound;

	/**
	 * This stub keeps only four sounds, while the game's sound group also holds a volume, a pitch
	 * and a fall sound.
	 */
	public class_2498(class_3414 breakSound, class_3414 stepSound, class_3414 placeSound, class_3414 hitSound) {
		this.breakSound = breakSound;
		this.stepSound = stepSound;
		this.placeSound = placeSound;
		this.hitSound = hitSound;
	}

	private static class_2498 of(String name) {
		return new class_2498(sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"));
	}

	private static class_3414 sound(String name, String what) {
		return class_3414.method_47908(new class_2960("minecraft", "block." + name + "." + what));
	}

	public class_3414 method_10595() {
		return breakSound;
	}

	public class_3414 method_10594() {
		return stepSound;
	}

	public class_3414 method_10598() {
		return placeSound;
	}

	public class_3414 method_10596() {
		return hitSound;
	}
}
