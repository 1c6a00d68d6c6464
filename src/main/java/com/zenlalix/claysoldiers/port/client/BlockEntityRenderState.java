package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2902;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class BlockEntityRenderState {
    /**
     * Packed light: block light in bits 4-7, sky light in bits 20-23. Both at 15 is full bright.
     */
    static final int FULL_BRIGHT = 0xF000F0;

    public int lightCoords = FULL_BRIGHT;

    /**
     * Fills the light from the block entity's level at its position; full bright without a level.
     */
    public static void extractBase(final class_2586 blockEntity, final BlockEntityRenderState state,
            final ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        final class_1937 level = blockEntity.method_10997();
        state.lightCoords = level == null ? FULL_BRIGHT : lightAt(level, blockEntity.method_11016());
    }

    /**
     * Sky light 15 where nothing stands above the position, else 0; block light is what the block
     * there gives off.
     */
    private static int lightAt(final class_1937 level, final class_2338 pos) {
        final int top = level.method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260());
        final int sky = top <= pos.method_10264() + 1 ? 15 : 0;
        final int block = level.method_8320(pos).method_26213();
        return block << 4 | sky << 20;
    }
}
