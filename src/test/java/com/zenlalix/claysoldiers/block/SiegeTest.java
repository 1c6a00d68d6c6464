/*
 * Drives a placed keep through siege scenarios in a test host and checks the block states, health
 * figures and chat messages that result. Each test starts from KeepTest.placed and stocks the
 * keep. It then advances time with tickUntil, which ticks server and client together until a
 * condition holds or a tick budget runs out, so each assertion gives the soldiers a bounded window
 * to act. Shared helpers read the gate's and keep's DAMAGE properties and the newest chat line.
 * The gate's shape is asked for per entity to show that friends, foes, projectiles and mounts each
 * get their own shape.
 */
package com.zenlalix.claysoldiers.block;

import static com.zenlalix.claysoldiers.block.KeepTest.KEEP;
import static com.zenlalix.claysoldiers.block.KeepTest.all;
import static com.zenlalix.claysoldiers.block.KeepTest.keep;
import static com.zenlalix.claysoldiers.block.KeepTest.placed;
import static com.zenlalix.claysoldiers.block.KeepTest.stock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierProjectile;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.mount.MountKind;

import host.Host;
import host.Keeps;

import java.util.function.BooleanSupplier;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3726;

import org.junit.jupiter.api.Test;

class SiegeTest {
    /**
     * Position of the gate block; the stick repairs below show it belongs to wall section 2, since
     * using a stick here raises wallHealth(2).
     */
    static final class_2338 GATE = new class_2338(0, 64, 1);

    /** Ticks until the condition holds, at most the given count; true if it came to hold. */
    static boolean tickUntil(Host host, int most, BooleanSupplier done) {
        // The condition is checked before every tick, so one that already holds costs no ticks;
        // each round advances the server and the client by one tick each.
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            host.tick(1);
            host.client.tick();
        }
        // Checked again after the loop so a condition that comes true on the last allowed tick
        // still counts as reached.
        return done.getAsBoolean();
    }

    /**
     * Places n blue soldiers two apart along x at z 6 and drops a class_1802.field_8606 stack half
     * a block in from each; for n = 4 the soldiers go at x -3, -1, 1, 3 and the stacks at -2.5,
     * -0.5, 1.5, 3.5.
     */
    static void blueWithBones(Host host, int n) {
        for (int i = 0; i < n; i++) {
            SoldierDollItem.place(host.level, SoldierTeam.BLUE, -3 + 2 * i, 64, 6);
            host.level.method_8649(new class_1542(host.level, -2.5 + 2 * i, 64, 6.5, new class_1799(class_1802.field_8606)));
        }
    }

    /**
     * Reads the gate's damage stage from its block state; the first test sees stage 1 only with
     * wall 2 below 200 and stage 2 only with it at 0.
     */
    static int gateDamage(Host host) {
        return host.level.method_8320(GATE).method_11654(NexusGateBlock.DAMAGE);
    }

    @Test
    void enemiesBreakTheGateStageByStage() {
        Host host = placed();
        // A red keep with a doll in reserve, switched off: no one out to defend it.
        stock(host, 9, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        host.tick(20);
        blueWithBones(host, 4);
        // Wall 2 losing any health marks the start of the attack, and at that moment the gate must
        // still show stage 0.
        assertTrue(tickUntil(host, 100, () -> keep(host).wallHealth(2) < 400));
        assertEquals(0, gateDamage(host));
        assertTrue(tickUntil(host, 200, () -> gateDamage(host) == 1));
        assertTrue(keep(host).wallHealth(2) < 200);
        assertTrue(tickUntil(host, 200, () -> gateDamage(host) == 2));
        assertEquals(0, keep(host).wallHealth(2));
        ClaySoldierEntity blue = all(host, ClaySoldierEntity.class).get(0);
        class_2680 gate = host.level.method_8320(GATE);
        // At stage 2 the gate's shape, as seen by a blue soldier, must satisfy method_1110.
        assertTrue(gate.method_26194(host.level, GATE, class_3726.method_16195(blue)).method_1110());
    }

    @Test
    void throughTheBrokenGateEnemiesStrikeTheKeepStageByStage() {
        Host host = placed();
        stock(host, 9, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        host.tick(20);
        // Drops wall 2, the section holding the gate, by its full 400 before any attacker is
        // placed, so the test begins with the gate already broken.
        keep(host).hurtWall(host.level, 2, 400);
        blueWithBones(host, 4);
        assertTrue(tickUntil(host, 300, () -> keep(host).health() < 400));
        assertEquals(0, keepDamage(host));
        assertTrue(tickUntil(host, 400, () -> keepDamage(host) == 1));
        // The keep's stages fall at thirds of 400: when stage 1 shows, health must be under
        // 266.67, just above 400 × 2/3 = 266.666…, and at stage 2 under 133.34, just above 400/3.
        assertTrue(keep(host).health() < 266.67f);
        assertTrue(tickUntil(host, 200, () -> keepDamage(host) == 2));
        assertTrue(keep(host).health() < 133.34f);
        // Heavy damage alone does not change the keep's owner: it is still red at stage 2.
        assertEquals(SoldierTeam.RED, keep(host).team());
    }

    /**
     * Same reading as gateDamage, but from ClayNexusBlock.DAMAGE on the keep block at KEEP.
     */
    static int keepDamage(Host host) {
        return host.level.method_8320(KEEP).method_11654(ClayNexusBlock.DAMAGE);
    }

    @Test
    void laddermanSetsALadderAndTheWatchKnocksItDown() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        // Button 0 puts the keep to work, as the soldier out on the wall in the next step shows.
        Keeps.button(host, 0);
        // The one soldier out takes the first wall post, the north side.
        host.tick(45);
        SoldierDollItem.place(host.level, SoldierTeam.BLUE, 0, 64, -6);
        host.level.method_8649(new class_1542(host.level, 0.5, 64, -5.5, new class_1799(class_1802.field_8121)));
        class_2338 north = Fortress.sectionPos(KEEP, 0);
        // The blue soldier, with a class_1802.field_8121 stack dropped beside it, must set a
        // ladder on section 0 within 150 ticks, and the wall block there must show it through
        // LADDER.
        assertTrue(tickUntil(host, 150, () -> keep(host).ladderUp(0)));
        assertTrue(host.level.method_8320(north).method_11654(NexusWallBlock.LADDER));
        // The red watch then has up to 500 ticks to knock it down; ladderUp and the block property
        // must both clear.
        assertTrue(tickUntil(host, 500, () -> !keep(host).ladderUp(0)));
        assertFalse(host.level.method_8320(north).method_11654(NexusWallBlock.LADDER));

        // With no watch out, a mate climbs the set ladder onto the wall walk.
        Host other = placed();
        stock(other, 9, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        SoldierDollItem.place(other.level, SoldierTeam.BLUE, 0, 64, -6);
        other.level.method_8649(new class_1542(other.level, 0.5, 64, -5.5, new class_1799(class_1802.field_8121)));
        assertTrue(tickUntil(other, 150, () -> keep(other).ladderUp(0)));
        ClaySoldierEntity mate = SoldierDollItem.place(other.level, SoldierTeam.BLUE, -2, 64, -6);
        // The mate is placed 2 off the ladder-setter along x; Ramparts.placeOf classifies its
        // position relative to KEEP, and WALL means it has reached the wall walk.
        assertTrue(tickUntil(other, 150, () -> Ramparts.placeOf(KEEP, mate.method_19538()) == Ramparts.Place.WALL));
    }

    @Test
    void sticksMendWallsClayMendsTheKeepAndSoldiersMendTheirOwnWalls() {
        Host host = placed();
        stock(host, 9, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        host.tick(20);
        ClaySoldierEntity blue = SoldierDollItem.place(host.level, SoldierTeam.BLUE, 8, 64, 8);
        // Walls 1, 2 and 3 each go from 400 to 300 and the keep from 400 to 250, with blue given
        // as the source of the keep damage; wall 0 stays whole.
        keep(host).hurtWall(host.level, 1, 100);
        keep(host).hurtWall(host.level, 3, 100);
        keep(host).hurtWall(host.level, 2, 100);
        keep(host).hurtKeep(host.level, blue, 150);
        blue.method_31472();

        class_1799 sticks = new class_1799(class_1802.field_8600, 2);
        host.hold(sticks);
        host.useOn(Fortress.sectionPos(KEEP, 1), class_2350.field_11036);
        // One stick mends 40, so 300 + 40 = 340, and the stack drops from 2 to 1.
        assertEquals(340, keep(host).wallHealth(1), 1e-4);
        assertEquals(1, sticks.method_7947());
        assertEquals("Wall repaired: 340/400", last(host));
        host.useOn(Fortress.sectionPos(KEEP, 0), class_2350.field_11036);
        // Using a stick on the whole wall 0 only reports; no stick is used, as the empty stack
        // after the gate repair shows.
        assertEquals("This wall is already whole", last(host));
        // The gate counts as part of wall 2, so the last stick mends that section to 340.
        host.useOn(GATE, class_2350.field_11036);
        assertEquals(340, keep(host).wallHealth(2), 1e-4);
        assertTrue(sticks.method_7960());

        host.hold(new class_1799(class_1802.field_8696));
        host.useOn(KEEP, class_2350.field_11036);
        // One held class_1802.field_8696 item mends the keep by 100: 250 + 100 = 350.
        assertEquals(350, keep(host).health(), 1e-4);
        assertEquals("Keep repaired: 350/400", last(host));

        SoldierDollItem.place(host.level, SoldierTeam.RED, 4, 64, 0);
        // A red soldier of the keep's own team must lift wall 3 above its hurt 300 within 200
        // ticks.
        assertTrue(tickUntil(host, 200, () -> keep(host).wallHealth(3) > 300));
    }

    /**
     * Returns the text of the newest chat message; with no messages the index is -1 and the get
     * throws.
     */
    static String last(Host host) {
        return host.player.messages.get(host.player.messages.size() - 1).getString();
    }

    @Test
    void undefendedKeepIsCapturedAndRecallTakesSoldiersIn() {
        Host taken = placed();
        stock(taken, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        // Emptying slot 0 leaves the red keep with no doll to send out, so the three blue soldiers
        // meet no defenders.
        Keeps.put(taken, 0, class_1799.field_8037);
        assertEquals(SoldierTeam.RED, keep(taken).team());
        for (int i = 0; i < 3; i++) SoldierDollItem.place(taken.level, SoldierTeam.BLUE, -3 + 3 * i, 64, 6);
        // Capture must happen within 260 ticks, switching the team to blue and adding a chat line
        // that mentions it.
        assertTrue(tickUntil(taken, 260, () -> keep(taken).team() == SoldierTeam.BLUE));
        assertTrue(last(taken).contains("captured"));

        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        // A class_1802.field_8621 stack in slot 3 must come through the recall untouched.
        Keeps.put(host, 3, new class_1799(class_1802.field_8621));
        Keeps.button(host, 0);
        host.tick(45);
        SoldierDollItem.place(host.level, SoldierTeam.RED, 3, 64, 6);
        MountDollItem.place(host.level, MountKind.HORSE, 0, 4, 64, 7);
        // Waits until every soldier names KEEP as home and either passes method_5765 or has a
        // watchKeep; allMatch is true for an empty list, so this relies on the soldiers already in
        // the world.
        assertTrue(tickUntil(host, 100, () -> all(host, ClaySoldierEntity.class).stream().allMatch(s -> KEEP.equals(s.homeKeep()) && (s.method_5765() || s.watchKeep() != null))));
        Keeps.open(host, KEEP);
        Keeps.button(host, 2);
        // After the recall, no soldier may remain in the world.
        assertTrue(tickUntil(host, 200, () -> all(host, ClaySoldierEntity.class).isEmpty()));
        // Both soldiers come back as dolls into slot 0, giving a count of 2, and the horse returns
        // as its mount doll in slot 1.
        assertEquals(2, keep(host).item(0).method_7947());
        assertEquals(CSItems.mountDoll(MountKind.HORSE, 0), keep(host).item(1).method_7909());
        assertEquals(class_1802.field_8621, keep(host).item(3).method_7909());
        // The recall also leaves the keep switched off.
        assertFalse(keep(host).isActive());
    }

    @Test
    void gateOpensForFriendsAndShapesDependOnWhoAsks() {
        Host host = placed();
        // Six soldiers take the posts; the seventh marches out through the gate.
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 7));
        Keeps.button(host, 0);
        NexusGateBlockEntity gate = (NexusGateBlockEntity) host.level.method_8321(GATE);
        // Seven dolls in stock: the gate must open past half for the soldiers heading out.
        assertTrue(tickUntil(host, 100, () -> gate.openness(1f) > 0.5f));
        // At least one soldier with a marchTo target must get past 3 on method_23321, and after
        // that the gate must shut fully within 40 ticks.
        assertTrue(tickUntil(host, 60, () -> all(host, ClaySoldierEntity.class).stream()
                .anyMatch(s -> s.marchTo() != null && s.method_23321() > 3)));
        assertTrue(tickUntil(host, 40, () -> gate.openness(1f) == 0f));

        // One state is reused for every shape check below, so only the asking entity changes.
        class_2680 state = host.level.method_8320(GATE);
        ClaySoldierEntity red = SoldierDollItem.place(host.level, SoldierTeam.RED, 0, 64, 3);
        ClaySoldierEntity blue = SoldierDollItem.place(host.level, SoldierTeam.BLUE, 3, 64, 4);
        // A red soldier standing outside gets GATE_OPEN, while a blue one gets GATE_SHUT.
        assertEquals(NexusShapes.GATE_OPEN.get(class_2350.field_11035), shape(host, state, red));
        assertEquals(NexusShapes.GATE_SHUT.get(class_2350.field_11035), shape(host, state, blue));
        // (0.5, 64.5, 1.5) lies inside the gate block at (0, 64, 1), and a foe standing there gets
        // GATE_WALK.
        blue.method_5814(0.5, 64.5, 1.5);
        assertEquals(NexusShapes.GATE_WALK.get(class_2350.field_11035), shape(host, state, blue));
        // A projectile gets only GATE_OUTLINE, even one from the red team.
        SoldierProjectile shot = new SoldierProjectile(host.level, 0.5, 65, 3, new class_1799(class_1802.field_8543), SoldierTeam.RED);
        assertEquals(NexusShapes.GATE_OUTLINE.get(class_2350.field_11035), shape(host, state, shot));

        // A mount counts through its rider: shut to it riderless, open and opening with a red rider.
        ClayMountEntity horse = MountDollItem.place(host.level, MountKind.HORSE, 0, 0.5, 64, 2.3);
        assertEquals(NexusShapes.GATE_SHUT.get(class_2350.field_11035), shape(host, state, horse));
        red.method_5804(horse);
        assertEquals(NexusShapes.GATE_OPEN.get(class_2350.field_11035), shape(host, state, horse));
        // With a red rider on it, the horse also makes the gate start opening within 20 ticks.
        assertTrue(tickUntil(host, 20, () -> gate.openness(1f) > 0.5f));
    }

    /**
     * Builds the shape context from the given entity, so the same state can answer differently for
     * each entity that asks.
     */
    static Object shape(Host host, class_2680 state, net.minecraft.class_1297 who) {
        return state.method_26194(host.level, GATE, class_3726.method_16195(who));
    }
}
