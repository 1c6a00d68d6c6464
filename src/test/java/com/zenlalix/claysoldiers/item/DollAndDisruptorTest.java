package com.zenlalix.claysoldiers.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSConfig;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierPace;
import com.zenlalix.claysoldiers.mount.MountKind;

import host.Figures;
import host.Host;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class DollAndDisruptorTest {
    /**
     * Every entity query in these tests uses this box, which spans -40 to 40 on x and z and 0 to
     * 128 on y, so it also covers the soldier placed at x 38.
     */
    private static final class_238 AROUND = new class_238(-40, 0, -40, 40, 128, 40);

    /**
     * Entities of the type inside AROUND for which method_31481 is false; the tests assert
     * method_31481 true on figures they expect gone, so those are left out here.
     */
    private static <T extends class_1297> List<T> all(Host host, Class<T> type) {
        return host.level.method_8390(type, AROUND, e -> !e.method_31481());
    }

    /**
     * Adds up method_7947 over every inventory slot matching the item, so an item split across
     * slots still counts in full; for example two slots of 1 give 2.
     */
    private static int count(Host host, class_1792 item) {
        int n = 0;
        for (int i = 0; i < host.player.method_31548().method_5439(); i++) {
            class_1799 stack = host.player.method_31548().method_5438(i);
            if (stack.method_31574(item)) n += stack.method_7947();
        }
        return n;
    }

    @Test
    void teamDollStandsSoldiersSpendsDollsAndFailsWithNoRoom() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 6);
        class_1799 dolls = new class_1799(CSItems.dollFor(SoldierTeam.CLAY), 3);
        host.hold(dolls);
        // The yaw is set before placing because the soldier is expected to stand with the same
        // yaw, 90.
        host.player.method_36456(90f);
        // Using the top face of the floor block at y 63 stands the soldier at y 64 and spends one
        // of the three dolls, leaving 2.
        assertEquals(class_1269.field_5812, host.useOn(new class_2338(0, 63, 0), class_2350.field_11036));
        List<ClaySoldierEntity> soldiers = all(host, ClaySoldierEntity.class);
        assertEquals(1, soldiers.size());
        assertEquals(SoldierTeam.CLAY, soldiers.get(0).getSoldierTeam());
        assertEquals(64.0, soldiers.get(0).method_23318(), 1e-6);
        assertEquals(90f, soldiers.get(0).method_36454(), 1e-3);
        assertEquals(2, dolls.method_7947());

        // With field_7477 set, a second placement still adds a soldier but the stack stays at 2;
        // it is cleared again so later placements spend dolls.
        host.player.method_31549().field_7477 = true;
        host.useOn(new class_2338(3, 63, 0), class_2350.field_11036);
        assertEquals(2, all(host, ClaySoldierEntity.class).size());
        assertEquals(2, dolls.method_7947());
        host.player.method_31549().field_7477 = false;

        class_1799 squad = new class_1799(CSItems.dollFor(SoldierTeam.RED), 5);
        host.hold(squad);
        // Sneaking means useOn skips the block's own use, and with a stack of 5 all five RED
        // soldiers are placed at once, the stack empties and the RED doll goes on cooldown.
        host.player.method_5660(true);
        host.useOn(new class_2338(0, 63, 4), class_2350.field_11036);
        host.player.method_5660(false);
        assertEquals(5, all(host, ClaySoldierEntity.class).stream().filter(s -> s.getSoldierTeam() == SoldierTeam.RED).count());
        assertTrue(squad.method_7960());
        assertTrue(host.player.method_7357().method_7904(CSItems.dollFor(SoldierTeam.RED)));

        class_1799 boxed = new class_1799(CSItems.dollFor(SoldierTeam.BLUE), 4);
        host.hold(boxed);
        // Blocks at y 64 and 65 fill the space above the target, so placement fails with
        // field_5814 and none of the 4 BLUE dolls is spent.
        host.level.method_8652(new class_2338(-4, 64, -4), class_2246.field_10340.method_9564(), 3);
        host.level.method_8652(new class_2338(-4, 65, -4), class_2246.field_10340.method_9564(), 3);
        assertEquals(class_1269.field_5814, host.useOn(new class_2338(-4, 63, -4), class_2350.field_11036));
        assertEquals(4, boxed.method_7947());
    }

    @Test
    void mountDollPlacesItsKindAndVariant() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 6);
        host.hold(new class_1799(CSItems.mountDoll(MountKind.TURTLE, 1)));
        host.useOn(new class_2338(0, 63, 0), class_2350.field_11036);
        ClayMountEntity mount = all(host, ClayMountEntity.class).get(0);
        assertEquals(MountKind.TURTLE, mount.getKind());
        assertEquals(1, mount.getVariant());
        assertEquals(MountKind.TURTLE.variants()[1].health(), mount.method_6063(), 1e-4);
        // Current health matches the maximum, so a placed mount starts at full health.
        assertEquals(mount.method_6063(), mount.method_6032(), 1e-4);
        assertEquals(SoldierPace.mountSpeed(MountKind.TURTLE.variants()[1].speed()), mount.method_26825(class_5134.field_23719), 1e-6);
        assertEquals(MountKind.TURTLE.width(), mount.method_17681(), 1e-6);
        assertEquals(MountKind.TURTLE.height(), mount.method_17682(), 1e-6);

        class_1799 squad = new class_1799(CSItems.mountDoll(MountKind.TURTLE, 2), 3);
        host.hold(squad);
        host.player.method_5660(true);
        host.useOn(new class_2338(0, 63, 4), class_2350.field_11036);
        host.player.method_5660(false);
        // The sneaking use of the 3-stack adds three turtles to the one already placed, giving 4.
        assertEquals(4, all(host, ClayMountEntity.class).size());
        assertTrue(squad.method_7960());
        assertTrue(host.player.method_7357().method_7904(CSItems.mountDoll(MountKind.TURTLE, 2)));
    }

    @Test
    void dispenserStandsADollInFrontOfIt() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 3);
        // Two dolls go in and 1 comes back, so the dispenser spends one; the soldier stands at x
        // 1.5, z 0.5, the block in front of the dispenser's facing.
        class_1799 left = host.dispense(new class_2338(0, 64, 0), class_2350.field_11034,
                new class_1799(CSItems.dollFor(SoldierTeam.RED), 2));
        assertEquals(1, left.method_7947());
        ClaySoldierEntity soldier = all(host, ClaySoldierEntity.class).get(0);
        assertEquals(SoldierTeam.RED, soldier.getSoldierTeam());
        assertEquals(1.5, soldier.method_23317(), 1e-6);
        assertEquals(0.5, soldier.method_23321(), 1e-6);
    }

    @Test
    void disruptorInHandClearsFiguresGivesRemainsSpendsDurabilityAndCoolsDown() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 6);
        // The player stands at the floor's centre, so figures two blocks away are in reach while
        // the one at x 38 is tested as not affected.
        host.player.method_5814(0.5, 64, 0.5);
        ClaySoldierEntity red = SoldierDollItem.place(host.level, SoldierTeam.RED, 2, 64, 2);
        // The item is dropped at the soldier's feet and one tick runs, so the soldier may take it;
        // the later count of 1 for that item shows it comes back too.
        Figures.give(host, red, class_1802.field_8621);
        ClaySoldierEntity posted = SoldierDollItem.place(host.level, SoldierTeam.RED, -2, 64, 2);
        // A soldier given a watch post through setWatch is expected to survive the disruptor.
        posted.setWatch(new class_2338(-2, 64, 5), 0);
        ClaySoldierEntity far = SoldierDollItem.place(host.level, SoldierTeam.BLUE, 38, 64, 0);
        MountDollItem.place(host.level, MountKind.HORSE, 0, 1, 64, -2);
        class_1799 disruptor = new class_1799(CSItems.DISRUPTOR);
        host.hold(disruptor);
        // The setting is saved first so the finally block can restore it even if use throws.
        boolean returns = CSConfig.disruptorReturns;
        try {
            CSConfig.disruptorReturns = true;
            host.use();
        } finally {
            CSConfig.disruptorReturns = returns;
        }
        assertTrue(red.method_31481());
        assertFalse(posted.method_31481());
        assertFalse(far.method_31481());
        assertTrue(all(host, ClayMountEntity.class).isEmpty());
        // One RED doll comes back, for the soldier that was cleared; the posted one is still
        // standing.
        assertEquals(1, count(host, CSItems.dollFor(SoldierTeam.RED)));
        assertEquals(1, count(host, CSItems.mountDoll(MountKind.HORSE, 0)));
        assertEquals(1, count(host, class_1802.field_8621));
        // One use costs the disruptor one point of damage and puts it on cooldown.
        assertEquals(1, disruptor.method_7919());
        assertTrue(host.player.method_7357().method_7904(CSItems.DISRUPTOR));

        // A second world with disruptorReturns false: the soldier is still cleared, but no doll
        // reaches the inventory.
        Host quiet = Host.boot();
        quiet.floor(0, 64, 0, 3);
        quiet.player.method_5814(0.5, 64, 0.5);
        SoldierDollItem.place(quiet.level, SoldierTeam.RED, 1, 64, 1);
        quiet.hold(new class_1799(CSItems.DISRUPTOR));
        try {
            CSConfig.disruptorReturns = false;
            quiet.use();
        } finally {
            CSConfig.disruptorReturns = returns;
        }
        assertTrue(all(quiet, ClaySoldierEntity.class).isEmpty());
        assertEquals(0, count(quiet, CSItems.dollFor(SoldierTeam.RED)));
    }

    @Test
    void dispensedDisruptorDropsRemainsWhereFiguresStoodOrFailsWithNothingInRange() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 6);
        SoldierDollItem.place(host.level, SoldierTeam.BLUE, 3.5, 64, 0.5);
        class_1799 disruptor = new class_1799(CSItems.DISRUPTOR);
        host.dispense(new class_2338(0, 64, 0), class_2350.field_11034, disruptor);
        assertTrue(all(host, ClaySoldierEntity.class).isEmpty());
        class_1542 drop = all(host, class_1542.class).get(0);
        assertEquals(CSItems.dollFor(SoldierTeam.BLUE), drop.method_6983().method_7909());
        assertEquals(3.5, drop.method_23317(), 0.5);
        // A dispensed disruptor takes damage just as one used by hand does, and the doll falls as
        // an item entity near where the soldier stood.
        assertEquals(1, disruptor.method_7919());

        // The size of the record list is kept so that only entries from the second firing are
        // searched.
        int recorded = host.level.recorded.size();
        class_1799 idle = new class_1799(CSItems.DISRUPTOR);
        // Nothing stands in front of this dispenser, so the disruptor is not damaged, and a
        // recorded entry containing 1001 is expected.
        host.dispense(new class_2338(0, 64, 5), class_2350.field_11034, idle);
        assertEquals(0, idle.method_7919());
        assertTrue(host.level.recorded.subList(recorded, host.level.recorded.size()).stream()
                .anyMatch(r -> r.toString().contains("1001")));
    }
}
