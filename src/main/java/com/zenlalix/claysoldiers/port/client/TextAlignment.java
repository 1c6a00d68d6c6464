/*
 * Names three horizontal text placements; the enum itself holds no layout logic.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Horizontal text placement.
 */
@Environment(EnvType.CLIENT)
public enum TextAlignment {
	LEFT, CENTER, RIGHT
}
