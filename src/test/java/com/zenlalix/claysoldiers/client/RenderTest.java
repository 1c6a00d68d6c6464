/*
 * Renders soldiers, mounts, projectiles, the keep and the gate into recorded frames and checks the
 * drawn vertices: which texture they use, where their UVs fall, their heights, normals, colours
 * and light. Helper methods flatten a frame's buffers into one vertex list, so tests can search by
 * UV window, take extremes or compare spans. Several tests change game state between frames by
 * equipping, walking, mounting, sending block events or ticking, then compare the geometry before
 * and after. The last test records the particles that entity hits and deaths spawn, moving the
 * camera to show the distance cut-off.
 */
package com.zenlalix.claysoldiers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.GateLeaves;
import com.zenlalix.claysoldiers.block.KeepTop;
import com.zenlalix.claysoldiers.block.NexusGateBlock;
import com.zenlalix.claysoldiers.block.NexusGateBlockEntity;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierProjectile;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.port.client.MobRenderer;

import host.Frames;
import host.Frames.Frame;
import host.Host;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4597.Vertex;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_703;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * Collects the vertices of every buffer in the frame into one list, whatever texture they were
     * drawn with.
     */
    private static List<Vertex> all(Frame frame) {
        return frame.buffers().buffers.values().stream().flatMap(b -> b.vertices.stream()).toList();
    }

    private static boolean any(Frame frame, Predicate<Vertex> test) {
        return all(frame).stream().anyMatch(test);
    }

    /**
     * Highest vertex y in the frame; orElseThrow makes an empty frame fail instead of reading as
     * 0.
     */
    private static double top(Frame frame) {
        return all(frame).stream().mapToDouble(Vertex::y).max().orElseThrow();
    }

    /**
     * Places a doll of the team by using it on the top face of the block at y 63, then returns the
     * soldier found in the one-block box at y 64; get(0) throws if none spawned there.
     */
    private static ClaySoldierEntity soldier(Host host, SoldierTeam team, int x, int z) {
        host.hold(new class_1799(CSItems.dollFor(team)));
        host.useOn(new class_2338(x, 63, z), class_2350.field_11036);
        return host.level.method_8390(ClaySoldierEntity.class, new class_238(new class_2338(x, 64, z)), e -> true).get(0);
    }

    @SuppressWarnings("unchecked")
    private static <R> R renderer(net.minecraft.class_1299<?> type) {
        return (R) EntityRendererRegistry.create(type, new class_5617.class_5618(new class_5599(EntityModelLayerRegistry.layers())));
    }

    @Test
    void soldierDrawsTeamTextureShownUpgradesWornSkullAndNoRedOverlay() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 8);
        ClaySoldierEntity plain = soldier(host, SoldierTeam.RED, 0, 0);
        ClaySoldierEntity armed = soldier(host, SoldierTeam.RED, 2, 0);
        armed.equipFromNexus(new class_1799(class_1802.field_8600));
        ClaySoldierEntity king = soldier(host, SoldierTeam.RED, 4, 0);
        king.equipFromNexus(new class_1799(class_1802.field_8397));
        ClaySoldierEntity skulled = soldier(host, SoldierTeam.RED, 6, 0);
        skulled.equipFromNexus(new class_1799(class_1802.field_8398));

        Frame base = Frames.entity(host, plain, 1f);
        class_2960 red = CSIds.of("textures/entity/soldier/red.png");
        assertFalse(all(base).isEmpty());
        // Every drawn vertex must come from the red team texture, so nothing else is drawn for a
        // plain soldier.
        assertEquals(all(base), base.buffers().vertices(red));
        // The stick's box is the only one unwrapped at u 32-48, v 0-8 of the 64x64 texture.
        Predicate<Vertex> stick = v -> v.u() > 0.5f && v.u() < 0.75f && v.v() < 0.12f;
        assertFalse(any(base, stick));
        assertTrue(any(Frames.entity(host, armed, 1f), stick));
        // The crown rises above the head top, 16 px above the feet at 0.4 scale.
        assertEquals(0.4, top(base) - plain.method_23318(), 0.01);
        assertTrue(top(Frames.entity(host, king, 1f)) - king.method_23318() > 0.47);

        class_2960 skull = new class_2960("textures/entity/skull/skeleton.png");
        assertTrue(base.buffers().vertices(skull).isEmpty());
        // The skull texture appears only once a skull is worn.
        assertFalse(Frames.entity(host, skulled, 1f).buffers().vertices(skull).isEmpty());

        // Legs (u 16-24, v 16-24) hang straight at rest and swing while walking.
        Predicate<Vertex> swungLeg = v -> v.u() * 64 > 16.5f && v.u() * 64 < 23.5f && v.v() * 64 > 16.5f && v.v() * 64 < 23.5f
                && Math.abs(v.ny()) > 0.05f && Math.abs(v.ny()) < 0.95f;
        // The window sits half a pixel inside the 16-24 box so faces on its edges don't count, and
        // a normal y strictly between 0.05 and 0.95 picks only tilted faces, never the flat tops
        // or straight sides of a leg at rest.
        assertFalse(any(base, swungLeg));
        // Gives the armed soldier a march target and four ticks to start walking before it is
        // drawn again.
        armed.marchOut(new class_243(2.5, 64, 7.5));
        host.tick(4);
        assertTrue(any(Frames.entity(host, armed, 1f), swungLeg));

        MobRenderer<?, ?, ?> soldiers = renderer(plain.method_5864());
        // Hurting the soldier sets field_6235 above 0, yet its renderer must not request the red
        // overlay, while a hurt mount's renderer must.
        plain.method_5643(plain.method_48923().magic(), 1f);
        assertTrue(plain.field_6235 > 0);
        Frames.entity(host, soldiers, plain, 1f);
        assertFalse(soldiers.hasRedOverlay());
        ClayMountEntity horse = MountDollItem.place(host.level, MountKind.HORSE, 0, -3, 64, 3, 0f);
        MobRenderer<?, ?, ?> mounts = renderer(horse.method_5864());
        horse.method_5643(horse.method_48923().magic(), 1f);
        Frames.entity(host, mounts, horse, 1f);
        assertTrue(mounts.hasRedOverlay());

        // Seated on a mount, the legs fold forward off the ground.
        assertEquals(0, all(base).stream().mapToDouble(Vertex::y).min().orElseThrow() - plain.method_23318(), 0.01);
        assertTrue(plain.method_5804(horse));
        // Once seated, the lowest vertex must be more than 0.05 above the feet.
        assertTrue(all(Frames.entity(host, plain, 1f)).stream().mapToDouble(Vertex::y).min().orElseThrow() - plain.method_23318() > 0.05);
    }

    @Test
    void mountsDrawOnlyTheirKindInTheVariantTextureAWingedHorseItsWingsAndALevelHead() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 10);
        MountKind[] kinds = {MountKind.HORSE, MountKind.BUNNY, MountKind.TURTLE, MountKind.SPIDER};
        // Each kind keeps to its own band of texture rows (ClayMountModel.createBodyLayer).
        int[][] rows = {{0, 14}, {14, 23}, {23, 34}, {34, 64}};
        ClayMountEntity horse = null;
        for (int i = 0; i < kinds.length; i++) {
            // Mounts of variant 1 go three apart along x; only the first one, the horse, is kept
            // for the checks below.
            ClayMountEntity mount = MountDollItem.place(host.level, kinds[i], 1, i * 3, 64, -4, 0f);
            if (i == 0) horse = mount;
            Frame frame = Frames.entity(host, mount, 1f);
            // The texture path joins the variant's id and the kind's id with an underscore, and
            // every vertex in the frame must use it.
            List<Vertex> drawn = frame.buffers().vertices(CSIds.of("textures/entity/mount/"
                    + kinds[i].variant(1).id() + "_" + kinds[i].id() + ".png"));
            assertFalse(drawn.isEmpty());
            assertEquals(all(frame).size(), drawn.size());
            int[] band = rows[i];
            assertTrue(drawn.stream().allMatch(v -> v.v() * 64 >= band[0] - 1e-3 && v.v() * 64 <= band[1] + 1e-3), kinds[i].id());
        }

        Frame wingless = Frames.entity(host, horse, 1f);
        // The wings are unwrapped at u 60-74 of the 128-wide texture; the neck ends and the ears
        // start on those edges.
        Predicate<Vertex> wing = v -> v.u() * 128 > 60.5f && v.u() * 128 < 73.5f && v.v() * 64 < 9.5f;
        assertFalse(any(wingless, wing));
        // The horse's head (u 24-40) looks level: its top face points straight up.
        Predicate<Vertex> head = v -> v.u() * 128 > 24.5f && v.u() * 128 < 39.5f && v.v() * 64 < 8.5f;
        // Some head vertex must have a normal y above 0.999, which only a face pointing straight
        // up can give.
        assertTrue(all(wingless).stream().filter(head).anyMatch(v -> v.ny() > 0.999f));

        // A class_1802.field_8407 stack is dropped at the horse's position; after two ticks the
        // horse must report winged and draw vertices in the wing window.
        host.level.method_8649(new class_1542(host.level, horse.method_23317(), horse.method_23318(), horse.method_23321(),
                new class_1799(class_1802.field_8407)));
        host.tick(2);
        assertTrue(horse.isWinged());
        assertTrue(any(Frames.entity(host, horse, 1f), wing));

        // The legs (u 40-48) hang straight at rest and swing in the trot while walking.
        Predicate<Vertex> swungLeg = v -> v.u() * 128 > 40.5f && v.u() * 128 < 47.5f && v.v() * 64 < 7.5f
                && Math.abs(v.ny()) > 0.05f && Math.abs(v.ny()) < 0.95f;
        // Same tilt test as the soldier's legs, with the window at u 40.5-47.5 of 128 and v under
        // 7.5 of 64.
        assertFalse(any(wingless, swungLeg));
        // Given a target six blocks off, the horse walks for four ticks before the next frame.
        horse.method_5942().method_6337(horse.method_23317() + 6, 64, horse.method_23321(), 1.0);
        host.tick(4);
        assertTrue(any(Frames.entity(host, horse, 1f), swungLeg));
    }

    @Test
    void projectileIsDrawnByTheFlyingItemRendererFromItsStack() {
        Host host = Host.boot();
        // The projectile sits at (1, 65, 1) and carries a class_1802.field_8543 stack.
        SoldierProjectile shot = new SoldierProjectile(host.level, 1, 65, 1, new class_1799(class_1802.field_8543), SoldierTeam.RED);
        host.level.method_8649(shot);
        Frame frame = Frames.entity(host, shot, 1f);
        // All of its quads must use the item/snowball sprite id and stay within half a block of
        // (1, 65, 1) on each axis.
        List<Vertex> drawn = frame.buffers().vertices(new class_2960("minecraft", "item/snowball"));
        assertFalse(drawn.isEmpty());
        assertEquals(all(frame).size(), drawn.size());
        assertTrue(drawn.stream().allMatch(v -> Math.abs(v.x() - 1) < 0.5 && Math.abs(v.y() - 65) < 0.5 && Math.abs(v.z() - 1) < 0.5));
    }

    /**
     * Texture ids used to pick the keep's flag vertices (CLOTH) and door vertices (DOOR) out of a
     * frame.
     */
    private static final class_2960 CLOTH = new class_2960("textures/block/white_wool.png");
    private static final class_2960 DOOR = new class_2960("textures/block/spruce_planks.png");

    /**
     * Extent of the vertices along x when x is true, otherwise along z; an empty list throws.
     */
    private static double span(List<Vertex> vs, boolean x) {
        return vs.stream().mapToDouble(v -> x ? v.x() : v.z()).max().orElseThrow()
                - vs.stream().mapToDouble(v -> x ? v.x() : v.z()).min().orElseThrow();
    }

    @Test
    void keepDrawsPennantDoorCountdownAndStacksInItsLight() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 12);
        class_2338 pos = new class_2338(0, 64, 0);
        host.hold(new class_1799(CSBlocks.CLAY_NEXUS_ITEM));
        host.useOn(pos.method_10074(), class_2350.field_11036);
        ClayNexusBlockEntity keep = (ClayNexusBlockEntity) host.level.method_8321(pos);
        keep.inventory.method_5447(ClayNexusBlockEntity.SLOT_DOLL, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        keep.inventory.method_5447(ClayNexusBlockEntity.SLOT_AMMO, new class_1799(class_1802.field_8543));
        keep.inventory.method_5447(ClayNexusBlockEntity.SLOT_MOUNT, new class_1799(CSItems.mountDoll(MountKind.HORSE, 1)));
        keep.inventory.method_5447(ClayNexusBlockEntity.GEAR0, new class_1799(class_1802.field_8600));
        keep.toggle(host.player);
        assertTrue(keep.isActive());

        // Puts a block four above the keep, so the light check below is made under a roof.
        host.level.method_8652(pos.method_10069(0, 4, 0), class_2246.field_10340.method_9564(), 3);

        KeepTop.Layout top = KeepTop.layout();
        Frame raised = Frames.blockEntity(host, keep, 0f);
        List<Vertex> flag = raised.buffers().vertices(CLOTH);
        assertTrue(flag.stream().allMatch(v -> v.color() == (0xFF000000 | SoldierTeam.RED.colour())));
        // The raised flag's lowest point sits flagUpY pixels, divided by 16 to give blocks, above
        // the keep's y of 64.
        assertEquals(64 + top.flagUpY() / 16, flag.stream().mapToDouble(Vertex::y).min().orElseThrow(), 1e-4);
        // Frames at partial ticks 0 and 0.5 differ, so the raised flag moves between ticks.
        assertNotEquals(flag, Frames.blockEntity(host, keep, 0.5f).buffers().vertices(CLOTH));
        // The stacks placed in the ammo, mount and gear slots must each be drawn with its item
        // sprite.
        for (String item : new String[]{"minecraft:item/snowball", "claysoldiers:item/sand_horse", "minecraft:item/stick"}) {
            assertFalse(raised.buffers().vertices(new class_2960(item)).isEmpty(), item);
        }
        // Under a stone roof, the keep is drawn in the light of the game's lookup.
        assertTrue(all(raised).stream().allMatch(v -> v.light() == Frames.FULL_LIGHT));
        // An active keep with no capture under way draws no text.
        assertTrue(raised.texts().isEmpty());

        keep.toggle(host.player);
        List<Vertex> lowered = Frames.blockEntity(host, keep, 0f).buffers().vertices(CLOTH);
        // Switched off, the flag's lowest point drops to flagHalfY, and it no longer differs
        // between partial ticks.
        assertEquals(64 + top.flagHalfY() / 16, lowered.stream().mapToDouble(Vertex::y).min().orElseThrow(), 1e-4);
        assertEquals(lowered, Frames.blockEntity(host, keep, 0.5f).buffers().vertices(CLOTH));

        List<Vertex> shut = raised.buffers().vertices(DOOR);
        // Block event EVENT_DOOR with argument 0 starts the door, and six ticks pass before the
        // next frame.
        host.level.method_8427(pos, CSBlocks.CLAY_NEXUS, ClayNexusBlockEntity.EVENT_DOOR, 0);
        host.tick(6);
        List<Vertex> open = Frames.blockEntity(host, keep, 0f).buffers().vertices(DOOR);
        // Swung a quarter turn: its width and depth trade axes.
        assertEquals(span(shut, true), span(open, false), 1e-4);
        assertEquals(span(shut, false), span(open, true), 1e-4);

        // Emptying the doll slot and placing a blue soldier near the keep starts a capture
        // countdown.
        keep.inventory.method_5447(ClayNexusBlockEntity.SLOT_DOLL, class_1799.field_8037);
        soldier(host, SoldierTeam.BLUE, 6, 6);
        // Ticks to the next multiple of 10 of method_8510: at 37 that is 3 ticks to 40, and at 40
        // a full 10 ticks to 50.
        host.tick(10 - (int) (host.level.method_8510() % 10));
        // On that tick captureSeconds reports 10, and the keep draws "10" as text.
        assertEquals(10, keep.captureSeconds(host.level.method_8510()));
        assertTrue(Frames.blockEntity(host, keep, 0f).texts().stream().anyMatch(t -> t.text().equals("10")));
    }

    @Test
    void openGateSwingsBothLeavesByItsOpennessAndABrokenGateDrawsNothing() {
        Host host = Host.boot();
        class_2338 at = new class_2338(4, 64, 4);
        class_2680 state = CSBlocks.NEXUS_GATE.method_9564().method_11657(NexusGateBlock.FACING, class_2350.field_11043);
        host.level.method_8652(at, state, 3);
        NexusGateBlockEntity gate = (NexusGateBlockEntity) host.level.method_8321(at);
        // Vertices of the shut gate, to be matched one for one against the open frame.
        List<Vertex> shut = all(Frames.blockEntity(host, gate, 1f));

        // Block event 1 with 1: someone is passing, as the gate's server tick sends it.
        host.level.method_8427(at, CSBlocks.NEXUS_GATE, 1, 1);
        // After five client ticks, openness must be exactly 0.6.
        for (int i = 0; i < 5; i++) host.client.tick();
        assertEquals(0.6f, gate.openness(1f), 1e-5);
        List<Vertex> open = all(Frames.blockEntity(host, gate, 1f));
        // Both frames must hold the same number of vertices, because they are paired by index
        // below.
        assertEquals(shut.size(), open.size());
        int[] swung = new int[2];
        // Each shut vertex is turned about y around leaf 0's hinge by -0.6 × 88 = -52.8° and
        // around leaf 1's by +52.8°, and it counts for the first leaf that lands within 1e-4 of
        // the open vertex at the same index.
        for (int i = 0; i < shut.size(); i++) {
            for (int leaf = 0; leaf < 2; leaf++) {
                // Hinge points come from GateLeaves in pixels, are divided by 16 and offset by the
                // gate's block position, and sit at the vertex's own height.
                Vector3f hinge = new Vector3f(at.method_10263() + (float) GateLeaves.hingeX(leaf) / 16, shut.get(i).y(),
                        at.method_10260() + (float) GateLeaves.hingeZ() / 16);
                Vector3f p = new Vector3f(shut.get(i).x(), shut.get(i).y(), shut.get(i).z()).sub(hinge);
                new Quaternionf().rotationY((float) Math.toRadians((leaf == 0 ? -1 : 1) * 0.6f * 88f)).transform(p).add(hinge);
                if (p.distance(open.get(i).x(), open.get(i).y(), open.get(i).z()) < 1e-4) {
                    swung[leaf]++;
                    break;
                }
            }
        }
        // Both leaves must move, and every vertex must match one of them.
        assertTrue(swung[0] > 0 && swung[1] > 0);
        assertEquals(shut.size(), swung[0] + swung[1]);

        // Setting DAMAGE to 2 on the gate's state must leave the renderer drawing nothing.
        host.level.method_8652(at, state.method_11657(NexusGateBlock.DAMAGE, 2), 3);
        assertTrue(all(Frames.blockEntity(host, gate, 1f)).isEmpty());
    }

    @Test
    void statusBytesSpawnHitStarsAndTheDeathPoofNearTheCamera() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 4);
        ClaySoldierEntity red = soldier(host, SoldierTeam.RED, 0, 0);
        ClaySoldierEntity blue = soldier(host, SoldierTeam.BLUE, 2, 0);
        // The client's particle list is cleared first, so only particles from this test are
        // counted.
        List<class_703> particles = host.client.field_1713.particles;
        particles.clear();
        net.minecraft.class_4184 camera = host.client.field_1773.method_19418();
        // A camera at (0, 66, -4) is a few blocks from both soldiers.
        camera.set(new class_243(0, 66, -4), 0f, 0f);
        try {
            // A hit on red with blue as the source must spawn five class_2398.field_11205
            // particles at scale 1/3.
            red.method_5643(red.method_48923().method_48812(blue), 1f);
            assertEquals(5, particles.size());
            assertTrue(particles.stream().allMatch(p -> p.type == class_2398.field_11205 && p.scale() == 1f / 3f));

            // More than 32 blocks from the camera nothing is spawned.
            particles.clear();
            // From (100, 64, 0) the soldiers near the origin are about 98 blocks away, beyond the
            // 32-block limit.
            camera.set(new class_243(100, 64, 0), 0f, 0f);
            blue.method_5643(blue.method_48923().method_48812(red), 1f);
            assertTrue(particles.isEmpty());

            camera.set(new class_243(0, 66, -4), 0f, 0f);
            // 1000 damage is dealt to red, and after 21 ticks it must pass method_31481.
            red.method_5643(red.method_48923().magic(), 1000f);
            host.tick(21);
            assertTrue(red.method_31481());
        } finally {
            // Resets the camera with class_243.field_1353 whether or not an assertion failed.
            camera.set(class_243.field_1353, 0f, 0f);
        }
        // The list has not been cleared since the far hit, so the count is limited to
        // class_2398.field_11203 particles, which must number 20.
        assertEquals(20, particles.stream().filter(p -> p.type == class_2398.field_11203).count());
    }
}
