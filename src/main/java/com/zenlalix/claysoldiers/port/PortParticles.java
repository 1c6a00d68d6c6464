package com.zenlalix.claysoldiers.port;

import net.minecraft.class_2390;

import org.joml.Vector3f;

/**
 * Particle helpers.
 */
public final class PortParticles {
	private PortParticles() {
	}

	/**
	 * Coloured dust from a plain 0xRRGGBB colour and a size.
	 */
	public static class_2390 dust(int rgb, float scale) {
		return new class_2390(new Vector3f((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F), scale);
	}
}
