/*
 * Hooks a HudElement into Fabric's HudRenderCallback and wraps the graphics and delta in new
 * GuiGraphicsExtractor and DeltaTracker objects on every call. Each registration adds a separate
 * listener, so registering the same element twice runs it twice.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class HudElementRegistry {
    private HudElementRegistry() {
    }

    public static void attachElementAfter(final class_2960 anchor, final class_2960 id, final HudElement element) {
        HudRenderCallback.EVENT.register((graphics, delta) -> element.extractRenderState(new GuiGraphicsExtractor(graphics), new DeltaTracker(delta)));
    }
}
