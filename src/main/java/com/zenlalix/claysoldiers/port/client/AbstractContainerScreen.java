/*
 * Adapts the superclass class_465's rendering and mouse callbacks to overridable methods that take
 * wrapper objects. Each raw callback is overridden as final and forwards to a non-final method,
 * whose default body passes the unwrapped values back to the superclass. Rendering runs
 * renderScreen and then the tooltip path. The background and label callbacks are routed to
 * extractBackground and extractLabels whenever the superclass invokes them. Because the raw
 * callbacks are final, subclasses can change behaviour only through the extract and mouse methods.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public abstract class AbstractContainerScreen<T extends class_1703> extends class_465<T> {
    protected AbstractContainerScreen(final T menu, final class_1661 inventory, final class_2561 title) {
        super(menu, inventory, title);
    }

    /**
     * The sizes are written after the super call, so they replace whatever field_2792 and
     * field_2779 held when the superclass constructor returned. The three-argument constructor
     * leaves both as the superclass set them.
     */
    protected AbstractContainerScreen(final T menu, final class_1661 inventory, final class_2561 title,
            final int imageWidth, final int imageHeight) {
        super(menu, inventory, title);
        field_2792 = imageWidth;
        field_2779 = imageHeight;
    }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
        renderScreen(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    /**
     * Final, so every subclass keeps method_25420 running before the superclass's own
     * method_25394.
     */
    protected final void renderScreen(final class_332 graphics, final int mouseX, final int mouseY, final float partialTick) {
        method_25420(graphics);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected final void method_2389(final class_332 graphics, final float partialTick, final int mouseX, final int mouseY) {
        extractBackground(new GuiGraphicsExtractor(graphics), mouseX, mouseY, partialTick);
    }

    /**
     * Empty by default, so a subclass that does not override it adds nothing at this step.
     */
    public void extractBackground(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
    }

    @Override
    protected final void method_2388(final class_332 graphics, final int mouseX, final int mouseY) {
        extractLabels(new GuiGraphicsExtractor(graphics), mouseX, mouseY);
    }

    /**
     * The default passes the unwrapped graphics to the superclass label drawing, so an override
     * that calls super keeps that output.
     */
    protected void extractLabels(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY) {
        super.method_2388(graphics.graphics(), mouseX, mouseY);
    }

    @Override
    protected final void method_2380(final class_332 graphics, final int mouseX, final int mouseY) {
        extractTooltip(new GuiGraphicsExtractor(graphics), mouseX, mouseY);
    }

    protected void extractTooltip(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY) {
        super.method_2380(graphics.graphics(), mouseX, mouseY);
    }

    @Override
    public final boolean method_25402(final double x, final double y, final int button) {
        // A fresh MouseButtonEvent is built for every click, and doubleClick is always passed as
        // false.
        return mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        return super.method_25402(event.x(), event.y(), event.button());
    }

    @Override
    public final boolean method_25403(final double x, final double y, final int button, final double dx, final double dy) {
        return mouseDragged(new MouseButtonEvent(x, y, button), dx, dy);
    }

    public boolean mouseDragged(final MouseButtonEvent event, final double dx, final double dy) {
        return super.method_25403(event.x(), event.y(), event.button(), dx, dy);
    }

    @Override
    public final boolean method_25406(final double x, final double y, final int button) {
        return mouseReleased(new MouseButtonEvent(x, y, button));
    }

    public boolean mouseReleased(final MouseButtonEvent event) {
        return super.method_25406(event.x(), event.y(), event.button());
    }
}
