/*
 * Renders a gate block entity in two stages. extractRenderState copies the facing, a broken flag
 * and the interpolated openness into a reusable State, and submit draws from that State alone.
 * submit turns the whole gate about the block centre to its facing, then swings each of the two
 * leaves about its hinge and submits that leaf's GateLeaves parts as textured boxes. Push and pop
 * calls are paired at every level, so each leaf and each part starts from the pose of the level
 * above it.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.block.GateLeaves;
import com.zenlalix.claysoldiers.block.NexusGateBlock;
import com.zenlalix.claysoldiers.block.NexusGateBlockEntity;
import com.zenlalix.claysoldiers.port.client.BlockEntityRenderState;
import com.zenlalix.claysoldiers.port.client.BlockEntityRenderer;
import com.zenlalix.claysoldiers.port.client.CameraRenderState;
import com.zenlalix.claysoldiers.port.client.ModelFeatureRenderer;
import com.zenlalix.claysoldiers.port.client.RenderTypes;
import com.zenlalix.claysoldiers.port.client.SubmitNodeCollector;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5614;
import net.minecraft.class_7833;

import org.jspecify.annotations.Nullable;

/**
 * Draws the two leaves of the gate, each built from its parts and swung about
 * its own hinge.
 */
@Environment(EnvType.CLIENT)
public class NexusGateRenderer implements BlockEntityRenderer<NexusGateBlockEntity, NexusGateRenderer.State> {

    /** Texture for each material a gate part can be made of. */
    private static final Map<GateLeaves.Stuff, class_2960> TEXTURES = new EnumMap<>(Map.of(
            GateLeaves.Stuff.BOARDS, new class_2960("textures/block/spruce_planks.png"),
            GateLeaves.Stuff.TIMBER, new class_2960("textures/block/stripped_spruce_log.png"),
            GateLeaves.Stuff.IRON, new class_2960("textures/block/polished_blackstone.png")));

    /** Degrees each leaf swings when fully open. */
    private static final float SWING = 88F;

    /**
     * Per-frame snapshot written by extractRenderState; until it is filled, it keeps its default
     * facing and reads as closed and unbroken.
     */
    @Environment(EnvType.CLIENT)
    public static class State extends BlockEntityRenderState {
        public class_2350 facing = class_2350.field_11043;
        public boolean broken;
        public float open;
    }

    /**
     * The context is ignored, because the geometry comes from GateLeaves and NexusDraw rather than
     * from a model.
     */
    public NexusGateRenderer(class_5614.class_5615 context) {}

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(NexusGateBlockEntity gate, State state, float partialTicks,
                                   class_243 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(gate, state, partialTicks, cameraPosition, breakProgress);
        state.facing = gate.method_11010().method_11654(NexusGateBlock.FACING);
        // A DAMAGE of 2 or above counts as broken, and submit then draws nothing.
        state.broken = gate.method_11010().method_11654(NexusGateBlock.DAMAGE) >= 2;
        // Openness takes partialTicks so the swing moves between ticks; submit multiplies it by
        // SWING, so 0.5 gives 44 degrees.
        state.open = gate.openness(partialTicks);
    }

    @Override
    public void submit(State state, class_4587 poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // A broken gate draws no leaves.
        if (state.broken) return;

        // Turn the gate about the block centre to its facing.
        poseStack.method_22903();
        // Translating, rotating and translating back turns the gate about the block centre using
        // ClayNexusRenderer's yRot, negated.
        poseStack.method_46416(0.5F, 0.0F, 0.5F);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-ClayNexusRenderer.yRot(state.facing)));
        poseStack.method_46416(-0.5F, 0.0F, -0.5F);

        // Hinge positions are given in pixels and divided by 16 into block units; both leaves
        // share one hinge z.
        float hz = (float) GateLeaves.hingeZ() / 16F;
        for (int leaf = 0; leaf < 2; leaf++) {
            float hx = (float) GateLeaves.hingeX(leaf) / 16F;
            poseStack.method_22903();
            poseStack.method_46416(hx, 0.0F, hz);
            // Leaf 0 turns by the negative angle and leaf 1 by the positive one, so the two leaves
            // swing in opposite directions, each up to 88 degrees.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(
                    (leaf == 0 ? -1 : 1) * state.open * SWING));
            poseStack.method_46416(-hx, 0.0F, -hz);
            // The full part list is scanned once per leaf and filtered by leaf index, so a part
            // whose leaf is neither 0 nor 1 is never drawn.
            for (GateLeaves.Part part : GateLeaves.parts()) {
                if (part.leaf() == leaf) part(poseStack, collector, state.lightCoords, part);
            }
            poseStack.method_22909();
        }
        poseStack.method_22909();
    }

    private void part(class_4587 poseStack, SubmitNodeCollector collector, int light,
                             GateLeaves.Part part) {
        poseStack.method_22903();
        // A zero angle skips the part's own rotation; otherwise the part turns about its pivot on
        // x, on y, or on z for any other axis character.
        if (part.angle() != 0) {
            float ox = (float) part.ox() / 16F;
            float oy = (float) part.oy() / 16F;
            float oz = (float) part.oz() / 16F;
            poseStack.method_46416(ox, oy, oz);
            poseStack.method_22907((part.axis() == 'x' ? class_7833.field_40714
                    : part.axis() == 'y' ? class_7833.field_40716 : class_7833.field_40718)
                    .rotationDegrees((float) part.angle()));
            poseStack.method_46416(-ox, -oy, -oz);
        }
        // The texture is chosen by the part's material, and white vertex colour leaves it
        // untinted; the box coordinates stay in pixels because NexusDraw divides them by 16.
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(TEXTURES.get(part.stuff())),
                (pose, buffer) -> NexusDraw.box(pose, buffer, 0xFFFFFFFF, light,
                        (float) part.x0(), (float) part.y0(), (float) part.z0(),
                        (float) part.x1(), (float) part.y1(), (float) part.z1()));
        poseStack.method_22909();
    }
}
