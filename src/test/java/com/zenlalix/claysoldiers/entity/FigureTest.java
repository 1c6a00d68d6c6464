/*
 * Tests soldier upgrades, mounts, kings, rallies, pace and save-and-load, reusing FightTest's
 * world and soldier helpers. Each test builds its own Host world, hands items over with
 * Figures.give or drops them with Figures.drop, and advances ticks. It then reads upgrades,
 * positions, targets and saved tags. The renderer and Keeps helpers reach client and nexus code,
 * so a single test can cross from entity logic into render state or a block inventory.
 */
package com.zenlalix.claysoldiers.entity;

import static com.zenlalix.claysoldiers.entity.FightTest.soldier;
import static com.zenlalix.claysoldiers.entity.FightTest.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.CSGameRules;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.client.ClaySoldierRenderState;
import com.zenlalix.claysoldiers.client.ClaySoldierRenderer;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import host.Figures;
import host.Host;
import host.Keeps;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_5134;
import net.minecraft.class_5599;
import net.minecraft.class_5617;

import org.junit.jupiter.api.Test;

/** Issue 7: upgrades, riding, kings and rallies, pace in motion, and saving figures. */
class FigureTest {
    @Test
    void aSoldierPicksUpAStickNearbyGainsItsUsesAndHitsHarder() {
        Host host = world();
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        // Takes melee damage before any upgrade as the baseline for the first-blow check.
        float bare = soldier.meleeDamage();
        // The stick is dropped 2.5 blocks east, so the soldier must walk over to it.
        class_1542 stick = Figures.drop(host, 3.0, 0.5, class_1802.field_8600);
        for (int i = 0; i < 200 && !soldier.hasUpgrade(SoldierUpgrade.STICK); i++) host.tick(1);
        assertTrue(soldier.hasUpgrade(SoldierUpgrade.STICK));
        assertTrue(stick.method_31481());
        // A freshly taken stick starts with its full use count in Upgrade_stick.
        assertEquals(SoldierUpgrade.STICK.uses(), Figures.save(soldier).method_10550("Upgrade_stick"));
        ClaySoldierEntity enemy = soldier(host, SoldierTeam.BLUE, 1.5, 0.5);
        for (int i = 0; i < 100 && enemy.method_6032() == 20.0f; i++) host.tick(1);
        // The first blow's loss, 20 minus the enemy's value, must be at least the bare damage plus
        // 2.
        assertTrue(20.0f - enemy.method_6032() >= bare + 2.0f, "first blow " + (20.0f - enemy.method_6032()));
    }

    @Test
    void upgradeRulesDiamondBrickLeavesArrowVisibleBitsYieldingAndIronKnockback() {
        Host host = world();
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        // The soldier takes a 5-point hit first. Both values then reading 200 shows the diamond
        // fills health up to the new maximum rather than adding to the damaged value.
        soldier.method_5643(soldier.method_48923().method_48831(), 5f);
        Figures.give(host, soldier, class_1802.field_8477);
        assertEquals(200.0f, soldier.method_6063());
        assertEquals(200.0f, soldier.method_6032());

        // Giving field_8621 leaves attribute field_23719 at 0. Sixty ticks later the soldier is
        // still at x 0.5, although an enemy stands 4 away.
        Figures.give(host, soldier, class_1802.field_8621);
        assertEquals(0.0, soldier.method_26825(class_5134.field_23719));
        ClaySoldierEntity enemy = soldier(host, SoldierTeam.BLUE, 4.5, 0.5, class_1802.field_8621);
        host.tick(60);
        assertEquals(0.5, soldier.method_23317(), 1e-6);

        Figures.give(host, enemy, class_1802.field_17503);
        // The enemy at x 4.5 is hidden from a point 5 away at x -0.5 but not from one 2.5 away at
        // x 2.0.
        assertTrue(enemy.hiddenFrom(soldier.method_19538().method_1031(-1, 0, 0)));
        assertFalse(enemy.hiddenFrom(soldier.method_19538().method_1031(1.5, 0, 0)));
        // The watcher stands 6 from the enemy and gains no target in 100 ticks.
        ClaySoldierEntity watcher = soldier(host, SoldierTeam.RED, 10.5, 0.5);
        host.tick(100);
        assertNull(watcher.method_5968(), "the leafed enemy 6 off is hidden");
        enemy.method_6121(soldier);
        // After striking, the enemy is no longer hidden from the same far point.
        assertFalse(enemy.hiddenFrom(soldier.method_19538().method_1031(-1, 0, 0)));

        // This one item yields the STICK, FLINT and FEATHER upgrades but not ARROW.
        Figures.give(host, soldier, class_1802.field_8107);
        assertTrue(soldier.hasUpgrade(SoldierUpgrade.STICK) && soldier.hasUpgrade(SoldierUpgrade.FLINT)
                && soldier.hasUpgrade(SoldierUpgrade.FEATHER));
        assertFalse(soldier.hasUpgrade(SoldierUpgrade.ARROW));
        // Builds the renderer from its registered factory with a model-layer context.
        // extractRenderState then copies the soldier's upgrades into upgradeMask.
        ClaySoldierRenderer renderer = (ClaySoldierRenderer) EntityRendererRegistry.create(CSEntities.CLAY_SOLDIER,
                new class_5617.class_5618(new class_5599(EntityModelLayerRegistry.layers())));
        ClaySoldierRenderState state = renderer.createRenderState();
        renderer.extractRenderState(soldier, state, 0f);
        // Bit n of upgradeMask stands for the upgrade with ordinal n; shifting right by the
        // ordinal and masking with 1 reads that single bit.
        assertEquals(1L, state.upgradeMask >> SoldierUpgrade.STICK.ordinal() & 1L);
        assertEquals(1L, state.upgradeMask >> SoldierUpgrade.DIAMOND.ordinal() & 1L);

        // Rich already holds two upgrades and poor none. The stick dropped at rich's feet goes to
        // poor, which shows the richer soldier yielding.
        Host share = world();
        ClaySoldierEntity rich = soldier(share, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8621, class_1802.field_8861);
        ClaySoldierEntity poor = soldier(share, SoldierTeam.RED, 2.5, 0.5);
        Figures.drop(share, 0.5, 0.5, class_1802.field_8600);
        for (int i = 0; i < 200 && !poor.hasUpgrade(SoldierUpgrade.STICK); i++) share.tick(1);
        assertTrue(poor.hasUpgrade(SoldierUpgrade.STICK));
        assertFalse(rich.hasUpgrade(SoldierUpgrade.STICK));

        // push[0] is a bare blow and push[1] one with field_8620, each in a fresh world. The
        // striker is set by method_36456(-90f), then strikes once.
        double[] push = new double[2];
        for (int k = 0; k < 2; k++) {
            Host blow = world();
            ClaySoldierEntity striker = k == 0 ? soldier(blow, SoldierTeam.RED, 0.5, 0.5)
                    : soldier(blow, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8620);
            ClaySoldierEntity struck = soldier(blow, SoldierTeam.BLUE, 1.5, 0.5);
            striker.method_36456(-90f);
            striker.method_6121(struck);
            // The push is the square root of method_37267 of the struck soldier's velocity.
            push[k] = Math.sqrt(struck.method_18798().method_37267());
        }
        assertTrue(push[1] > push[0], "an iron blow pushed " + push[1] + ", a bare one " + push[0]);
    }

    @Test
    void aSoldierBoardsARiderlessMountAndTheyMoveAsOne() {
        Host host = world();
        ClayMountEntity horse = MountDollItem.place(host.level, MountKind.HORSE, 0, 2.5, 64, 0.5);
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        // Ticks until the soldier reports method_5765, for at most 200 ticks.
        for (int i = 0; i < 200 && !soldier.method_5765(); i++) host.tick(1);
        assertSame(horse, soldier.method_5854());
        assertSame(soldier, horse.getRider());
        // A blue soldier 10 blocks east gives the rider something to head for.
        soldier(host, SoldierTeam.BLUE, 10.5, 0.5, class_1802.field_8621);
        double start = horse.method_23317();
        for (int i = 0; i < 60; i++) {
            host.tick(1);
            // Each tick the rider's x matches the horse's within 1e-9, and its y sits rideHeight
            // above the horse's within 1e-3.
            assertEquals(horse.method_23317(), soldier.method_23317(), 1e-9);
            assertEquals(horse.method_23318() + MountKind.HORSE.rideHeight(), soldier.method_23318(), 1e-3);
        }
        assertTrue(horse.method_23317() > start + 1.0, "carried toward the enemy");
    }

    @Test
    void paperGivesAHorseWingsAndASlowFallAndSpidersClimbPlainWallsOnly() {
        Host host = world();
        ClayMountEntity horse = MountDollItem.place(host.level, MountKind.HORSE, 0, 0.5, 64, 0.5);
        Figures.give(host, horse, class_1802.field_8407);
        assertTrue(horse.isWinged());
        // Lifted to y 74, 10 above the floor, the horse may drop no more than 0.1 per tick (with
        // 1e-9 slack), yet must be below 73 after 20 ticks.
        horse.method_5814(0.5, 74, 0.5);
        double y = horse.method_23318();
        for (int i = 0; i < 20; i++) {
            host.tick(1);
            assertTrue(y - horse.method_23318() <= 0.1 + 1e-9);
            y = horse.method_23318();
        }
        assertTrue(horse.method_23318() < 73.0);

        // The same climb runs against field_10340 and the nexus wall, each as a three-high column
        // at x 3 from y 64 to 66.
        for (class_2680 wall : new class_2680[] {class_2246.field_10340.method_9564(), CSBlocks.NEXUS_WALL.method_9564()}) {
            Host climb = world();
            for (int y1 = 64; y1 < 67; y1++) climb.level.method_8652(new class_2338(3, y1, 0), wall, 3);
            ClayMountEntity spider = MountDollItem.place(climb.level, MountKind.SPIDER, 0, 1.5, 64, 0.5);
            // method_5804(spider) seats a soldier on the spider before it is steered.
            soldier(climb, SoldierTeam.RED, 1.5, 0.5).method_5804(spider);
            double top = 64;
            for (int i = 0; i < 80; i++) {
                // The move target at x 6.5 lies past the wall and is reissued every tick at speed
                // 1.0.
                spider.method_5962().method_6239(6.5, 64, 0.5, 1.0);
                climb.tick(1);
                top = Math.max(top, spider.method_23318());
            }
            boolean plain = wall.method_26204() == class_2246.field_10340;
            // A climb counts as any y above 65. Only the plain block allows it; against the nexus
            // wall the spider also stays west of x 3.
            assertEquals(plain, top > 65.0, "climbed to " + top);
            if (!plain) assertTrue(spider.method_23317() < 3.0, "held at the wall");
        }
    }

    @Test
    void aGoldNuggetSoldierBecomesKingAndFreeMatesWithinEightGuardIt() {
        Host host = world();
        ClaySoldierEntity king = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        // near is 6.5 from the king in x, inside eight; far is 12 away in z.
        ClaySoldierEntity near = soldier(host, SoldierTeam.RED, 7.0, 0.5), far = soldier(host, SoldierTeam.RED, 0.5, 12.5);
        Figures.give(host, king, class_1802.field_8397);
        host.tick(100);
        assertSame(king, near.king());
        assertNull(far.king());
        // After 100 ticks the guard must still be within GUARD_RADIUS of the king.
        assertTrue(near.method_5739(king) <= SoldierUpgrade.GUARD_RADIUS, "stays near: " + near.method_5739(king));
    }

    @Test
    void soldiersFollowAPlayerHoldingTheirRallyItemThenStrollNearWhereItEnded() {
        Host host = world();
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        host.player.method_5814(3.5, 64, 0.5);
        host.hold(new class_1799(RallyGoal.rallyItem(SoldierTeam.RED)));
        // The player walks east 0.05 per tick for 160 ticks, from x 3.5 to 11.45, holding the red
        // rally item.
        for (int i = 0; i < 160; i++) {
            host.player.method_5814(3.5 + i * 0.05, 64, 0.5);
            host.tick(1);
        }
        assertSame(host.player, soldier.rallyLeader());
        assertTrue(soldier.method_5739(host.player) < 4.0, "followed to " + soldier);
        // With the hand emptied, two ticks later rallyPoint must be set.
        host.hold(class_1799.field_8037);
        host.tick(2);
        class_2338 point = soldier.rallyPoint();
        assertNotNull(point);
        net.minecraft.class_243 stood = soldier.method_19538();
        double walked = 0;
        // Runs for up to 600 ticks and stops once the soldier is a full block from where it stood.
        // On every tick it must stay within ROAM + 2 of the vector method_24953 builds from the
        // point.
        for (int i = 0; i < 600 && walked < 1.0; i++) {
            host.tick(1);
            assertTrue(soldier.method_19538().method_1022(net.minecraft.class_243.method_24953(point)) <= RallyGoal.ROAM + 2, "strayed to " + soldier);
            walked = Math.max(walked, soldier.method_19538().method_1022(stood));
        }
        // More than half a block shows it strolled rather than stood still.
        assertTrue(walked > 0.5, "strolled " + walked);
    }

    @Test
    void aSoldierCoversAboutHalfTheGroundPerTickAtPaceFifty() {
        Host host = world();
        ClaySoldierEntity red = soldier(host, SoldierTeam.RED, -9.5, 0.5);
        soldier(host, SoldierTeam.BLUE, 5.5, 0.5, class_1802.field_8621);
        CSGameRules.setPace(host.server, 100);
        // Waits for a target, then lets 10 ticks pass before each 10-tick measurement, so each
        // pace change has time to take effect.
        for (int i = 0; i < 100 && red.method_5968() == null; i++) host.tick(1);
        host.tick(10);
        double from = red.method_23317();
        host.tick(10);
        double full = red.method_23317() - from;
        CSGameRules.setPace(host.server, 50);
        host.tick(10);
        from = red.method_23317();
        host.tick(10);
        double half = red.method_23317() - from;
        assertTrue(full > 0.5);
        // Halving the pace from 100 to 50 should halve the ground covered in 10 ticks, e.g. 1.0
        // then 0.5 gives 0.5, within 0.05.
        assertEquals(0.5, half / full, 0.05);
    }

    @Test
    void aSoldierAndItsWingedMountSavedAndLoadedComeBackTheSame() {
        Host host = world();
        host.player.method_5814(8.5, 64, 11.5);
        // With the player standing near it, a nexus is placed at (8, 64, 8) and opened, and a clay
        // doll is put in slot 9.
        Keeps.place(host, CSBlocks.CLAY_NEXUS_ITEM, new class_2338(8, 64, 8), class_2350.field_11043);
        Keeps.open(host, new class_2338(8, 64, 8));
        Keeps.put(host, 9, new class_1799(CSItems.dollFor(SoldierTeam.CLAY)));
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.CLAY, 0.5, 0.5, class_1802.field_8600, class_1802.field_8477);
        // Horse variant 1, then winged with field_8407, so both the variant and the wings must
        // survive the round trip.
        ClayMountEntity horse = MountDollItem.place(host.level, MountKind.HORSE, 1, 3.5, 64, 0.5);
        Figures.give(host, horse, class_1802.field_8407);
        // A nexus home and rally point are set so both are written into the saved tag.
        soldier.setNexusHome(new class_2338(30, 64, 30));
        soldier.setRallyPoint(new class_2338(2, 64, 2));
        host.tick(40);
        // A 7-point hit makes the saved health differ from the maximum of 200.
        soldier.method_5643(soldier.method_48923().method_48831(), 7f);
        class_2487 saved = Figures.save(soldier), savedHorse = Figures.save(horse);
        // Type 99 is the NBT id that matches any numeric tag, so Post may be stored as any number
        // type.
        assertTrue(saved.method_10573("Post", 99), saved.toString());

        // Fresh entities come from the entity types and are loaded with method_5651 from the saved
        // tags.
        ClaySoldierEntity loaded = CSEntities.CLAY_SOLDIER.method_5883(host.level);
        loaded.method_5651(saved);
        ClayMountEntity loadedHorse = CSEntities.CLAY_MOUNT.method_5883(host.level);
        loadedHorse.method_5651(savedHorse);
        assertEquals(SoldierTeam.CLAY, loaded.getSoldierTeam());
        assertEquals(soldier.method_6032(), loaded.method_6032());
        assertEquals(200.0f, loaded.method_6063());
        // Saving the loaded soldier again must give identical tag text, so every field written is
        // read back.
        assertEquals(saved.toString(), Figures.save(loaded).toString());
        assertEquals(MountKind.HORSE, loadedHorse.getKind());
        assertEquals(1, loadedHorse.getVariant());
        assertTrue(loadedHorse.isWinged());
        assertEquals(horse.method_6032(), loadedHorse.method_6032());
    }
}
