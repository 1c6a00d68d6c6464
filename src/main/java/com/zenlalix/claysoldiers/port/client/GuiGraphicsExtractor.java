package com.zenlalix.claysoldiers.port.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * The newer GUI drawing calls, made on the game's GUI context.
 */
@Environment(EnvType.CLIENT)
public final class GuiGraphicsExtractor {
    private final class_332 graphics;

    public GuiGraphicsExtractor(final class_332 graphics) {
        this.graphics = graphics;
    }

    public class_332 graphics() {
        return graphics;
    }

    /**
     * Only the textured GUI pipeline exists, so the pipeline picks nothing.
     */
    public void blit(final RenderPipelines.Pipeline pipeline, final class_2960 texture, final int x, final int y,
            final float u, final float v, final int width, final int height, final int textureWidth, final int textureHeight) {
        graphics.method_25290(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    /**
     * Tinted by an ARGB colour; the tint is reset to white afterwards so later blits are untouched.
     */
    public void blit(final RenderPipelines.Pipeline pipeline, final class_2960 texture, final int x, final int y,
            final float u, final float v, final int width, final int height, final int textureWidth, final int textureHeight,
            final int color) {
        graphics.method_51422((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F,
                (color >>> 24) / 255F);
        graphics.method_25290(texture, x, y, u, v, width, height, textureWidth, textureHeight);
        graphics.method_51422(1F, 1F, 1F, 1F);
    }

    public void fill(final int x1, final int y1, final int x2, final int y2, final int color) {
        graphics.method_25294(x1, y1, x2, y2, color);
    }

    public void item(final class_1799 stack, final int x, final int y) {
        graphics.method_51427(stack, x, y);
    }

    /** An item drawn without an entity holding it. */
    public void fakeItem(final class_1799 stack, final int x, final int y) {
        graphics.method_51445(stack, x, y);
    }

    /** The count text shown over the item is the given one, not the stack's count. */
    public void itemDecorations(final class_327 font, final class_1799 stack, final int x, final int y, final String count) {
        graphics.method_51432(font, stack, x, y, count);
    }

    public void text(final class_327 font, final class_2561 text, final int x, final int y, final int color, final boolean shadow) {
        graphics.method_51439(font, text, x, y, color, shadow);
    }

    /** Centred on x, with a shadow. */
    public void centeredText(final class_327 font, final class_2561 text, final int x, final int y, final int color) {
        graphics.method_27534(font, text, x, y, color);
    }

    public void textWithWordWrap(final class_327 font, final class_2561 text, final int x, final int y, final int width,
            final int color) {
        graphics.method_51440(font, text, x, y, width, color);
    }

    /**
     * The tooltip is drawn at once; callers make it the last thing drawn in the frame.
     */
    public void setTooltipForNextFrame(final class_327 font, final class_2561 text, final int x, final int y) {
        graphics.method_51438(font, text, x, y);
    }

    public void setComponentTooltipForNextFrame(final class_327 font, final List<class_2561> lines, final int x, final int y) {
        graphics.method_51434(font, lines, x, y);
    }
}
