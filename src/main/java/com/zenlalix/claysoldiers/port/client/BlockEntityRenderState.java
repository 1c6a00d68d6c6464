package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_761;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class BlockEntityRenderState {
    /**
     * Packed light: block light in bits 4-7, sky light in bits 20-23. Both at 15 is full bright.
     */
    static final int FULL_BRIGHT = 0xF000F0;

    public int lightCoords = FULL_BRIGHT;

    /**
     * Fills the light that the level renderer gives at the block entity's position; full bright
     * without a level.
     */
    public static void extractBase(final class_2586 blockEntity, final BlockEntityRenderState state,
            final ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        final class_1937 level = blockEntity.method_10997();
        state.lightCoords = level == null ? FULL_BRIGHT : class_761.method_23794(level, blockEntity.method_11016());
    }
}
