/*
 * Runs the class_827 render callback as three steps: createRenderState makes a new state,
 * extractRenderState fills it from the block entity, and submit draws from that state alone.
 * Implementers supply the state factory and submit. The base state fields are filled by
 * BlockEntityRenderState.extractBase, unless extractRenderState is overridden without calling it.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public interface BlockEntityRenderer<T extends class_2586, S extends BlockEntityRenderState> extends class_827<T> {
    S createRenderState();

    default void extractRenderState(final T blockEntity, final S state, final float partialTicks, final class_243 cameraPosition,
            final ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
    }

    void submit(S state, class_4587 poseStack, SubmitNodeCollector collector, CameraRenderState cameraState);

    default boolean shouldRenderOffScreen() {
        return false;
    }

    @Override
    default boolean method_3563(final T blockEntity) {
        return shouldRenderOffScreen();
    }

    @Override
    default void method_3569(final T blockEntity, final float partialTick, final class_4587 poseStack, final class_4597 buffers, final int packedLight, final int packedOverlay) {
        // A new state is created on every call, so nothing carries over between calls. The camera
        // position is read once and used for both extraction and the CameraRenderState.
        // breakProgress is always null on this path.
        final S state = createRenderState();
        final class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        extractRenderState(blockEntity, state, partialTick, camera, null);
        submit(
                state,
                poseStack,
                new SubmitNodeCollector(buffers),
                new CameraRenderState(camera, class_310.method_1551().field_1773.method_19418().method_23767())
        );
    }
}
