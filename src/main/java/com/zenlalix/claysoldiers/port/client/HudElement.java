/*
 * Single-method callback that receives the graphics wrapper and a DeltaTracker each time it is
 * invoked.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface HudElement {
    void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
}
