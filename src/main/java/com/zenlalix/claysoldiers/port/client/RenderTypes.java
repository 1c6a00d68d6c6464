package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

/**
 * The render-type factories under their use-constraint names
 * ({@code entityCutout}, {@code entityCutoutCull}, {@code cutoutMovingBlock},
 * {@code lines}), delegating to the underlying render type factories.
 */
@Environment(EnvType.CLIENT)
public final class RenderTypes {
	/**
	 * Callers pick a factory by its name, so each name must stay paired with the factory it
	 * delegates to.
	 */
	public static class_1921 entityCutout(class_2960 texture) {
		return class_1921.method_23578(texture);
	}

	public static class_1921 entityCutoutCull(class_2960 texture) {
		return class_1921.method_23576(texture);
	}

	/** The moving-block cutout pass. */
	public static class_1921 cutoutMovingBlock() {
		return class_1921.method_23581();
	}

	/** The line pass. */
	public static class_1921 lines() {
		return class_1921.method_23594();
	}

	/**
	 * Static factories only. This class is never instantiated.
	 */
	private RenderTypes() {}
}
