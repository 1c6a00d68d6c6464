package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlock;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.KeepTop;
import com.zenlalix.claysoldiers.block.NexusGeometry;
import com.zenlalix.claysoldiers.port.client.BlockEntityRenderer;
import com.zenlalix.claysoldiers.port.client.CameraRenderState;
import com.zenlalix.claysoldiers.port.client.ItemModelResolver;
import com.zenlalix.claysoldiers.port.client.ItemStackRenderState;
import com.zenlalix.claysoldiers.port.client.ModelFeatureRenderer;
import com.zenlalix.claysoldiers.port.client.RenderTypes;
import com.zenlalix.claysoldiers.port.client.SubmitNodeCollector;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jspecify.annotations.Nullable;

/**
 * Draws the moving and stack-dependent parts of the keep:
 *
 * <ul>
 *   <li>A <b>pennant</b> in the owning team's colour, raised and waving while the keep is active,
 *       hanging still at half height otherwise.</li>
 *   <li>A <b>door swing</b> after the door is knocked open.</li>
 *   <li>A <b>countdown</b> above a keep that is being captured.</li>
 *   <li>The <b>stacks</b> in the ammo, mount and gear slots, drawn with their item models.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class ClayNexusRenderer implements BlockEntityRenderer<ClayNexusBlockEntity, ClayNexusRenderState> {

    private static final class_2960 CLOTH = new class_2960("textures/block/white_wool.png");
    /** The door texture, drawn untinted. */
    private static final class_2960 DOOR = new class_2960("textures/block/spruce_planks.png");

    /** Ticks the whole door swing lasts after it is knocked open. */
    private static final float DOOR_OPEN = 30f;
    /** Ticks the door takes to swing fully open, and again to swing shut. */
    private static final float DOOR_SWING = 6f;

    /** Resolves the item models of the stacks shown on the keep. */
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    /** Layout of the keep's top, in pixels. */
    private static final KeepTop.Layout TOP = KeepTop.layout();

    /** Height of the capture countdown, a little above the pole top. */
    private static final double COUNTDOWN_Y = TOP.poleTop() / 16.0 + 0.35;

    public ClayNexusRenderer(class_5614.class_5615 context) {}

    @Override
    public ClayNexusRenderState createRenderState() {
        return new ClayNexusRenderState();
    }

    @Override
    public void extractRenderState(ClayNexusBlockEntity keep, ClayNexusRenderState state, float partialTicks,
            class_243 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(keep, state, partialTicks, cameraPosition, breakProgress);

        state.facing = keep.method_11010().method_11654(ClayNexusBlock.FACING);
        state.active = keep.isActive();

        SoldierTeam team = keep.team();
        // -1 marks a keep with no team, and submit then skips the pennant.
        state.teamColour = team == null ? -1 : team.colour();

        // The door opens over DOOR_SWING ticks after a hit, stays open, and shuts again
        // over the last DOOR_SWING ticks of DOOR_OPEN.
        long now = keep.method_10997() == null ? 0L : keep.method_10997().method_8510();
        // Adding partialTicks keeps the door and pennant animation smooth between ticks. A keep
        // with no level counts as time 0.
        state.time = now + partialTicks;
        float since = state.time - keep.doorOpenedAt();
        // Full swing only between 0 and DOOR_OPEN ticks after the hit, otherwise shut. For
        // example, at 3 ticks since the hit the door is 3/6 = 0.5 open; at 15 it is min(15, 15)/6
        // = 2.5, clamped to 1; at 27 it is 3/6 = 0.5 again. A hit time later than now gives a
        // negative value, which also counts as shut.
        state.door = since < 0 || since > DOOR_OPEN ? 0f : class_3532.method_15363(
                Math.min(since, DOOR_OPEN - since) / DOOR_SWING, 0f, 1f);

        // The block position's long is cut to an int. Per-slot offsets then give each stack its
        // own seed.
        int seed = (int) keep.method_11016().method_10063();
        state.countdown = keep.captureSeconds(now);
        SoldierTeam captor = keep.captor();
        // The countdown is white when nobody is capturing.
        state.countdownColour = captor == null ? 0xFFFFFF : captor.colour();

        state.ammo = item(keep.item(ClayNexusBlockEntity.SLOT_AMMO), keep, seed + 1);
        state.mount = item(keep.firstLoaded(ClayNexusBlockEntity.MOUNTS), keep, seed + 2);

        // Gear slots 3 to 8, as many as there are spots in NexusGeometry#GEAR_SPOTS.
        state.gear = new ArrayList<>();
        // Empty slots are skipped, so gear packs into the spots in order. Spot i is not tied to
        // slot 3 + i. The loop stops at slot 8 or once every spot is taken.
        for (int slot = ClayNexusBlockEntity.GEAR0; slot < ClayNexusBlockEntity.GEAR_END
                && state.gear.size() < NexusGeometry.GEAR_SPOTS.length; slot++) {
            ItemStackRenderState gear = item(keep.item(slot), keep, seed + slot);
            if (gear != null) state.gear.add(gear);
        }
    }

    @Nullable
    private ItemStackRenderState item(class_1799 stack, ClayNexusBlockEntity keep, int seed) {
        // An empty stack gives null, so the caller draws nothing for that slot.
        if (stack.method_7960()) return null;
        ItemStackRenderState item = new ItemStackRenderState();
        // Seeded per keep and per slot.
        itemModelResolver.updateForTopItem(item, stack, class_811.field_4319, keep.method_10997(), null, seed);
        return item;
    }

    @Override
    public void submit(ClayNexusRenderState state, class_4587 poseStack, SubmitNodeCollector collector,
            CameraRenderState camera) {

        if (state.countdown > 0) {
            collector.submitNameTag(poseStack, new class_243(0.5, COUNTDOWN_Y, 0.5), 0, class_2561.method_43470(
                    String.valueOf(state.countdown)).method_27694(s -> s.method_36139(state.countdownColour)),
                    true, state.lightCoords, camera);
        }

        // Turn the model about the block centre to the block's facing.
        poseStack.method_22903();
        // Translating to the centre and back makes the turn happen about the block centre rather
        // than its corner.
        poseStack.method_46416(0.5f, 0, 0.5f);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-yRot(state.facing)));
        poseStack.method_46416(-0.5f, 0, -0.5f);

        int light = state.lightCoords;

        if (state.teamColour != -1) pennant(state, poseStack, collector, light);
        door(state, poseStack, collector, light);

        if (state.ammo != null)
            stand(state.ammo, poseStack, collector, light, TOP.ammoX(), 10.0, TOP.ammoZ(), 0.25, 30f, false);
        if (state.mount != null)
            stand(state.mount, poseStack, collector, light, 8, 0, NexusGeometry.MOUNT_Z, 0.375, 180f, false);

        for (int i = 0; i < state.gear.size(); i++) {
            // Spots marked as side ones sit against the side walls, turned to face along them.
            double[] spot = NexusGeometry.GEAR_SPOTS[i];
            double side = spot[2];
            // A side of -1 or 1 puts the stack against the left or right wall, turned to face
            // along it. A side of 2 puts it against the back at z = 13. Any other side uses the
            // spot's own x and z.
            double x = side == -1 ? NexusGeometry.WALL_X0 : side == 1 ? NexusGeometry.WALL_X1 : spot[0];
            double z = side == 2 ? NexusGeometry.WALL_X1 : spot[1];
            float tilt = side == -1 ? 270f : side == 1 ? 90f : 0f;
            stand(state.gear.get(i), poseStack, collector, light, x, NexusGeometry.GEAR_Y0, z, 0.28125, tilt, true);
        }

        // Pops the push made before the facing turn.
        poseStack.method_22909();
    }

    /**
     * Draws one stack at {@code (x, baseY, z)} in pixels, turned by {@code facing} degrees and scaled
     * by {@code size}, with the bottom of its model's bounding box on {@code baseY}. It is centred in X;
     * in Z it is centred too, unless {@code edgeOn}, in which case its back sits just in front of {@code z}.
     */
    private void stand(ItemStackRenderState item, class_4587 poseStack, SubmitNodeCollector collector, int light,
            double x, double baseY, double z, double size, float facing, boolean edgeOn) {
        class_238 box = item.getModelBoundingBox();

        poseStack.method_22903();
        poseStack.method_22904(x / 16.0, baseY / 16.0, z / 16.0);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(facing));
        poseStack.method_22905((float) size, (float) size, (float) size);
        // Edge-on stacks put their back (min Z) at 0.003125/size in model units. After the scale
        // that is 0.003125 blocks, or 0.05 px, in front of z.
        double forward = edgeOn
                ? 0.003125 / size - box.field_1321
                : -(box.field_1321 + box.field_1324) / 2;
        // Centres the box in X and puts its lowest point on baseY. This runs after the scale, so
        // it is in model units.
        poseStack.method_22904(-(box.field_1323 + box.field_1320) / 2, -box.field_1322, forward);
        item.submit(poseStack, collector, light, class_4608.field_21444, 0);
        poseStack.method_22909();
    }

    /**
     * Draws the team pennant as a strip of cloth, both faces, raised while the keep is active
     * and at half height otherwise. Only the raised one waves.
     */
    private void pennant(ClayNexusRenderState state, class_4587 poseStack, SubmitNodeCollector collector, int light) {
        float y0 = (float) (state.active ? TOP.flagUpY() : TOP.flagHalfY());
        float y1 = y0 + 3f;
        float x0 = (float) TOP.flagX();
        float w = 4f;
        float z = (float) TOP.flagZ();
        // Forces full alpha onto the team's colour.
        int argb = 0xFF000000 | state.teamColour;
        float t = state.time;
        boolean flying = state.active;
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(CLOTH), (pose, buffer) -> {
            int strips = 4;
            for (int k = 0; k < strips; k++) {
                float xa = x0 + w * k / strips;
                float xb = x0 + w * (k + 1) / strips;
                float za = z + wave(t, k, strips, flying);
                float zb = z + wave(t, k + 1, strips, flying);
                // The cloth texture's 16 px of U are split evenly across the strips.
                float ua = (float) (16 * k) / strips;
                float ub = (float) (16 * (k + 1)) / strips;
                NexusDraw.quad(pose, buffer, argb, light, 0f, 0f, -1f, xb, y0, zb, ub, 16f, xa, y0, za, ua,
                        16f, xa, y1, za, ua, 0f, xb, y1, zb, ub, 0f);
                // Each strip is drawn twice, with opposite normals and reversed winding, so the
                // cloth shows from both sides.
                NexusDraw.quad(pose, buffer, argb, light, 0f, 0f, 1f, xa, y0, za, ua, 16f, xb, y0, zb, ub,
                        16f, xb, y1, zb, ub, 0f, xa, y1, za, ua, 0f);
            }
        });
    }

    /** Z offset of a strip edge; the edge at the pole stays put and the swing grows towards the free end. */
    private static float wave(float time, int edge, int strips, boolean flying) {
        if (flying && edge != 0) {
            float along = (float) edge / strips;
            // The edge at the pole stays fixed. The swing grows linearly to 0.45 px at the free
            // end. The 1.3 phase step between edges makes the wave travel along the cloth, and
            // 0.25 per tick gives a period of about 25 ticks.
            return (float) Math.sin(time * 0.25f + edge * 1.3f) * 0.45f * along;
        }
        return 0f;
    }

    /** Y rotation in degrees for a facing, north being 0. */
    static float yRot(class_2350 facing) {
        // Any other facing, including up and down, is treated as north.
        return switch (facing) {
            case field_11034 -> 90f;
            case field_11035 -> 180f;
            case field_11039 -> 270f;
            default -> 0f;
        };
    }

    /** Draws the door, swung about its hinge by up to 90 degrees as {@code state.door} goes to 1. */
    private void door(ClayNexusRenderState state, class_4587 poseStack, SubmitNodeCollector collector, int light) {
        poseStack.method_22903();
        // The hinge is at x = 6 px and z = 4.5 px, which is the door's left edge on its back face.
        float hx = 0.375f, hz = 0.28125f;
        poseStack.method_46416(hx, 0, hz);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-state.door * 90f));
        poseStack.method_46416(-hx, 0, -hz);

        float x0 = 6f, x1 = 10f;
        float z0 = 4f, z1 = 4.5f;
        float top = 4.95f;
        collector.submitCustomGeometry(poseStack, RenderTypes.entityCutout(DOOR),
                (pose, buffer) -> NexusDraw.box(pose, buffer, -1, light, x0 + 0.05f, 0, z0, x1 - 0.05f, top, z1));
        poseStack.method_22909();
    }

}
