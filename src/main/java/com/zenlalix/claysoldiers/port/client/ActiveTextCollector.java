/*
 * Receives pieces of text together with screen positions. Implementations either draw each piece,
 * optionally acting on the style under the cursor, or search the pieces for the style at one
 * point. The class_2561 overloads convert and position the text, then end in the single abstract
 * class_5481 method, which is the only one an implementation must supply.
 */
package com.zenlalix.claysoldiers.port.client;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public interface ActiveTextCollector {
    void accept(int x, int y, class_5481 text);

    default void accept(final int x, final int y, final class_2561 text) {
        accept(x, y, text.method_30937());
    }

    /**
     * Measures the text with the client's font and shifts x to its left edge. For a width of 41 at
     * x = 100, CENTER gives 100 - 20 = 80 because of integer division, and RIGHT gives 59.
     */
    default void accept(final TextAlignment alignment, final int x, final int y, final class_2561 text) {
        final class_327 font = class_310.method_1551().field_1772;
        final int width = font.method_27525(text);
        final int left = switch (alignment) {
            case LEFT -> x;
            case CENTER -> x - width / 2;
            case RIGHT -> x - width;
        };
        accept(left, y, text);
    }

    @Environment(EnvType.CLIENT)
    final class Drawer implements ActiveTextCollector {
        private final class_332 graphics;
        private final boolean hover;

        Drawer(final class_332 graphics, final boolean hover) {
            this.graphics = graphics;
            this.hover = hover;
        }

        @Override
        public void accept(final int x, final int y, final class_5481 text) {
            final class_327 font = class_310.method_1551().field_1772;
            graphics.method_51430(font, text, x, y, -1, false);
            if (!hover) {
                return;
            }

            // Convert the raw cursor position into scaled GUI coordinates.
            final class_310 mc = class_310.method_1551();
            // Scales the raw position by the ratio of the two window sizes. With method_4486 at
            // 960, method_4480 at 1920 and a raw x of 600, mouseX is 300.
            final double mouseX = mc.field_1729.method_1603() * mc.method_22683().method_4486()
                    / mc.method_22683().method_4480();
            final double mouseY = mc.field_1729.method_1604() * mc.method_22683().method_4502()
                    / mc.method_22683().method_4507();
            // The row test is half-open: a piece at y = 10 with a field_2000 of 9 covers mouseY
            // from 10 up to, but not including, 19.
            if (mouseY >= y && mouseY < y + font.field_2000) {
                final class_2583 style = font.method_27527().method_30876(text, (int) mouseX - x);
                if (style != null && style.method_10969() != null) {
                    graphics.method_51441(font, style, (int) mouseX, (int) mouseY);
                }
            }
        }
    }

    @Environment(EnvType.CLIENT)
    final class ClickableStyleFinder implements ActiveTextCollector {
        private final class_327 font;
        private final int x;
        private final int y;
        private @Nullable class_2583 result;

        public ClickableStyleFinder(final class_327 font, final int x, final int y) {
            this.font = font;
            this.x = x;
            this.y = y;
        }

        @Override
        public void accept(final int left, final int top, final class_5481 text) {
            // The first piece that yields a non-null style wins and later pieces are skipped. A
            // piece on the row whose lookup returns null leaves the search open. For example, x =
            // 50 and a piece at left 30 look up offset 20.
            if (result == null && y >= top && y < top + font.field_2000) {
                result = font.method_27527().method_30876(text, x - left);
            }
        }

        public @Nullable class_2583 result() {
            return result;
        }
    }
}
