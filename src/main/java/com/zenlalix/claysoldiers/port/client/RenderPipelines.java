package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Stand-in for the render pipelines: plain named pipeline identities.
 */
@Environment(EnvType.CLIENT)
public final class RenderPipelines {
	/** A rendering pipeline identity — a name. */
	@Environment(EnvType.CLIENT)
	public record Pipeline(String name) {}

	/** The textured GUI pipeline. */
	public static final Pipeline GUI_TEXTURED = new Pipeline("gui_textured");

	/**
	 * Holder for constants only. Pipelines compare by name through record equality.
	 */
	private RenderPipelines() {}
}
