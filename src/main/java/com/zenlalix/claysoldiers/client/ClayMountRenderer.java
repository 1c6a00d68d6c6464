/*
 * Renders the clay mount entity through ClayMountModel. Each frame, extractRenderState copies the
 * kind, variant, wing flag and render scale from the entity into the state. That state then picks
 * the texture, the uniform scale and the visible model kind.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.port.client.MobRenderer;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

/**
 * Ridable-mount renderer for the four kinds (horse / bunny / turtle / spider)
 * in one merged model ({@link ClayMountModel}). The texture is picked per
 * variant and kind, and the model is scaled by the kind's render scale.
 */
@Environment(EnvType.CLIENT)
public class ClayMountRenderer
        extends MobRenderer<ClayMountEntity, ClayMountRenderState, ClayMountModel> {

    /**
     * Texture ids keyed by variant_kind, filled on first use and shared by all renderer instances,
     * so each path is built once.
     */
    private static final Map<String, class_2960> TEXTURES = new HashMap<>();

    public ClayMountRenderer(class_5617.class_5618 ctx) {
        super(ctx, new ClayMountModel(ctx.method_32167(ClaySoldiersClient.MOUNT_LAYER)), 0.2F);
    }

    @Override
    public ClayMountRenderState createRenderState() {
        return new ClayMountRenderState();
    }

    @Override
    public void extractRenderState(ClayMountEntity mount, ClayMountRenderState state, float partialTick) {
        super.extractRenderState(mount, state, partialTick);
        state.kindId = mount.getKind().id();
        state.variantId = mount.variant().id();
        state.winged = mount.isWinged();
        state.renderScale = mount.getKind().renderScale();
    }

    @Override
    public class_2960 getTextureLocation(ClayMountRenderState state) {
        // The key joins variant and kind: dirt and horse give dirt_horse and
        // textures/entity/mount/dirt_horse.png, so every variant-kind pair needs its own file.
        return TEXTURES.computeIfAbsent(state.variantId + "_" + state.kindId,
                key -> CSIds.of("textures/entity/mount/" + key + ".png"));
    }

    @Override
    protected void scale(ClayMountRenderState state, class_4587 stack) {
        stack.method_22905(state.renderScale, state.renderScale, state.renderScale);
    }

    @Override
    protected float getShadowRadius(ClayMountRenderState state) {
        // A fixed radius for every kind, not scaled by renderScale.
        return 0.25F;
    }
}
