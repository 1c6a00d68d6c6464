/*
 * Adapts the game's screen base so subclasses draw through a GuiGraphicsExtractor: the final frame
 * call wraps the graphics context and hands it to extractRenderState, whose default draws the
 * background and then the widgets.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public abstract class Screen extends class_437 {
    protected Screen(final class_2561 title) {
        super(title);
    }

    @Override
    public final void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
        extractRenderState(new GuiGraphicsExtractor(graphics), mouseX, mouseY, partialTick);
    }

    /**
     * Draws the background, then the widgets; overrides call super first and draw on top.
     */
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        method_25420(graphics.graphics());
        // Calls the superclass draw, not this class's final override, which would send the frame
        // back here without end.
        super.method_25394(graphics.graphics(), mouseX, mouseY, partialTick);
    }
}
