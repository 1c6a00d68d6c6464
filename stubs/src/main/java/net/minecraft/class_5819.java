// Stand-in for the game's random source, over java.util.Random; unseeded sources take seeds from a fixed sequence so runs repeat.
package net.minecraft;

import java.util.Random;

public class class_5819 {
	private static long nextSeed;
	private final Random random;

	private class_5819(Random random) {
		this.random = random;
	}

	public static class_5819 method_43047() {
		synchronized (class_5819.class) {
			return new class_5819(new Random(nextSeed++));
		}
	}

	/** Starts the seed sequence over, so each world the host opens gets the same seeds, whatever ran before. */
	public static synchronized void restart() {
		nextSeed = 0;
	}

	public static class_5819 method_43049(long seed) {
		return new class_5819(new Random(seed));
	}

	public int method_43048(int bound) {
		return random.nextInt(bound);
	}

	public float method_43057() {
		return random.nextFloat();
	}

	public double method_43058() {
		return random.nextDouble();
	}

	public double method_43059() {
		return random.nextGaussian();
	}

}
