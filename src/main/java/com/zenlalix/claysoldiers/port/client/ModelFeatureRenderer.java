package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Stand-in for the model feature renderer. It implements no drawing; it
 * only hosts the nested {@link CrumblingOverlay} type that model
 * submissions carry.
 */
@Environment(EnvType.CLIENT)
public final class ModelFeatureRenderer {
	/**
	 * Never instantiated. The class only serves as the enclosing name for CrumblingOverlay.
	 */
	private ModelFeatureRenderer() {}

	/** The break-animation payload a model submission may carry; unused here. */
	@Environment(EnvType.CLIENT)
	public static final class CrumblingOverlay {
		/**
		 * Only these two classes can create one, so callers outside them can only pass null.
		 */
		private CrumblingOverlay() {}
	}
}
