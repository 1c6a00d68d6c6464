/*
 * Drives the keep end to end in a booted Host: placement and the fortress it builds, the menu's
 * slot rules, buttons and shift-click, waves of soldiers from the gate and their cap, throwing
 * ammo at an enemy, redstone and disruptor control, breaking, and a save and reload. Each test
 * starts from placed(), which lays a floor, stands the player south of KEEP and places the keep
 * there; stock opens the menu once so later Keeps.put calls reuse it, and all counts entities of
 * one type inside AROUND.
 */
package com.zenlalix.claysoldiers.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierProjectile;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.menu.KeepMenu;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import host.Host;
import host.Keeps;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

class KeepTest {
    /**
     * Every test places the keep here, so section positions and the gate's spot at (0, 64, 1)
     * follow from it.
     */
    static final class_2338 KEEP = new class_2338(0, 64, 0);
    /**
     * Spans 40 blocks each way round KEEP and heights 0 to 128; entities outside it are not
     * counted by all.
     */
    static final class_238 AROUND = new class_238(-40, 0, -40, 40, 128, 40);

    static <T extends class_1297> List<T> all(Host host, Class<T> type) {
        return host.level.method_8390(type, AROUND, e -> true);
    }

    /** A world with the keep placed by a player standing south of it, looking north. */
    static Host placed() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 12);
        host.player.method_5814(0.5, 64, 3.5);
        Keeps.place(host, CSBlocks.CLAY_NEXUS_ITEM, KEEP, class_2350.field_11043);
        return host;
    }

    static ClayNexusBlockEntity keep(Host host) {
        return (ClayNexusBlockEntity) host.level.method_8321(KEEP);
    }

    static void stock(Host host, int slot, class_1799 stack) {
        // Opens the keep's menu first, so later Keeps.put calls in the same test go straight to
        // the open menu.
        Keeps.open(host, KEEP);
        Keeps.put(host, slot, stack);
    }

    @Test
    void placingFacesThePlacerAndBuildsTheFortress() {
        Host host = placed();
        class_2680 state = host.level.method_8320(KEEP);
        assertTrue(state.method_27852(CSBlocks.CLAY_NEXUS));
        assertEquals(class_2350.field_11035, state.method_11654(ClayNexusBlock.FACING));
        // The gate is the section whose index Fortress derives from the south facing; it sits one
        // block south, at (0, 64, 1), and faces south.
        int gate = Fortress.gateIndex(class_2350.field_11035);
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            class_2680 section = host.level.method_8320(Fortress.sectionPos(KEEP, i));
            if (i == gate) {
                assertTrue(section.method_27852(CSBlocks.NEXUS_GATE));
                assertEquals(new class_2338(0, 64, 1), Fortress.sectionPos(KEEP, i));
                assertEquals(class_2350.field_11035, section.method_11654(NexusGateBlock.FACING));
                continue;
            }
            // Each other section is a wall facing as sectionFacing says, with its corner flag from
            // isCorner.
            assertTrue(section.method_27852(CSBlocks.NEXUS_WALL), "section " + i);
            assertEquals(Fortress.sectionFacing(i), section.method_11654(NexusWallBlock.FACING));
            assertEquals(Fortress.isCorner(i), section.method_11654(NexusWallBlock.CORNER));
            // The back wall, on the north, is the postern.
            assertEquals(i == 0, section.method_11654(NexusWallBlock.POSTERN), "section " + i);
        }
        host.tick(1);
        // One tick after placing, a radius-1 search from the keep's centre finds exactly this
        // keep.
        assertEquals(List.of(KEEP), NexusRegistry.near(host.level, class_243.method_24953(KEEP), 1));
    }

    @Test
    void menuSlotRulesButtonsAndShiftClick() {
        Host host = placed();
        assertInstanceOf(KeepMenu.class, Keeps.open(host, KEEP));
        KeepMenu menu = (KeepMenu) host.player.field_7512;

        // Spawning does not switch on without a doll, and says so.
        assertTrue(Keeps.button(host, 0));
        assertFalse(menu.active());
        assertEquals("Load a soldier doll first", host.player.messages.get(0).getString());

        // Slot rules: slot 0 takes a red doll, slot 9 refuses a blue one and hands it back, slot 3
        // holds a stack of two, and slot 2 keeps only one of two and returns the other.
        assertTrue(Keeps.put(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED))).method_7960());
        assertEquals(1, Keeps.put(host, 9, new class_1799(CSItems.dollFor(SoldierTeam.BLUE))).method_7947());
        assertTrue(keep(host).item(9).method_7960());
        assertTrue(Keeps.put(host, 3, new class_1799(class_1802.field_8600, 2)).method_7960());
        assertEquals(2, keep(host).item(3).method_7947());
        assertEquals(1, Keeps.put(host, 2, new class_1799(class_1802.field_8543, 2)).method_7947());
        assertEquals(1, keep(host).item(2).method_7947());

        // Button 0 switches spawning on and takes the team from the loaded red doll; button 1
        // turns throwing off, so it starts on; button 2 switches the keep off; 3 is no button and
        // is refused.
        assertTrue(Keeps.button(host, 0));
        assertTrue(menu.active());
        assertEquals(SoldierTeam.RED.ordinal(), menu.team());
        assertTrue(Keeps.button(host, 1));
        assertFalse(menu.throwing());
        assertTrue(Keeps.button(host, 2));
        assertFalse(menu.active());
        assertFalse(Keeps.button(host, 3));

        // Player inventory slot 9 is menu slot 13.
        host.player.method_31548().method_5447(9, new class_1799(CSItems.dollFor(SoldierTeam.RED), 4));
        // The four red dolls join the one already in slot 0, 1 + 4 = 5, leaving the player's slot
        // empty.
        Keeps.shiftClick(host, 13);
        assertEquals(5, keep(host).item(0).method_7947());
        assertTrue(host.player.method_31548().method_5438(9).method_7960());
    }

    @Test
    void activeKeepSendsItsDollsOutOfTheGateAsSoldiers() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 7));
        Keeps.put(host, 1, new class_1799(CSItems.mountDoll(MountKind.HORSE, 0)));
        Keeps.put(host, 3, new class_1799(class_1802.field_8600, 9));
        Keeps.button(host, 0);
        // The first comes out at the wave tick, at the gate.
        host.tick(40);
        // 40 ticks reach the first wave tick; a z near 1.2 puts the soldier at the gate block at z
        // 1.
        ClaySoldierEntity first = all(host, ClaySoldierEntity.class).get(0);
        assertEquals(1.2, first.method_23321(), 0.3);
        // The rest follow one every 5 ticks; six take the posts, the seventh marches out mounted.
        for (int n = 2; n <= 7; n++) {
            // Four ticks leave the count at n - 1 and the fifth adds one, pinning the spacing at
            // exactly 5 ticks.
            host.tick(4);
            assertEquals(n - 1, all(host, ClaySoldierEntity.class).size());
            host.tick(1);
            assertEquals(n, all(host, ClaySoldierEntity.class).size());
        }
        List<ClaySoldierEntity> out = all(host, ClaySoldierEntity.class);
        ClaySoldierEntity marcher = out.stream().filter(s -> s.marchTo() != null).findFirst().orElseThrow();
        assertInstanceOf(ClayMountEntity.class, marcher.method_5854());
        assertEquals(6, out.stream().filter(s -> s.method_5854() == null).count());
        for (ClaySoldierEntity s : out) {
            assertEquals(SoldierTeam.RED, s.getSoldierTeam());
            assertEquals(KEEP, s.nexusHome());
            assertTrue(s.hasUpgrade(SoldierUpgrade.STICK));
            // Each soldier either watches this keep from a post or is marching.
            assertTrue(KEEP.equals(s.watchKeep()) || s.marchTo() != null);
        }
        // Seven dolls make seven soldiers: slots 0 and 1 end empty, and slot 3 drops from 9 to 2,
        // one per soldier.
        assertTrue(keep(host).item(0).method_7960());
        assertTrue(keep(host).item(1).method_7960());
        assertEquals(2, keep(host).item(3).method_7947());
    }

    @Test
    void aWaveOfPostedGuardsStopsAtItsCap() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 40));
        Keeps.put(host, 3, new class_1799(class_1802.field_8675, 40));
        Keeps.button(host, 0);
        // 41 ticks pass the first wave tick at 40.
        host.tick(41);
        // A wall being mended, with a free mate near, holds the next wave back.
        keep(host).hurtWall(host.level, 1, 100);
        // The mate is placed from a doll at z 6 rather than sent out by the keep.
        SoldierDollItem.place(host.level, SoldierTeam.RED, 0, 64, 6);
        // 120 more ticks give the keep room to overrun its cap if the cap did not hold.
        host.tick(120);
        // The first WATCH posted soldiers come on top of the wave.
        assertEquals(ClayNexusBlockEntity.WAVE + ClayNexusBlockEntity.WATCH,
                all(host, ClaySoldierEntity.class).stream().filter(s -> KEEP.equals(s.nexusHome())).count());
    }

    @Test
    void keepThrowsItsAmmoAtAnEnemy() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        Keeps.put(host, 2, new class_1799(class_1802.field_8543));
        // The keep is never switched on with button 0, yet within 30 ticks it throws at the blue
        // soldier eight blocks south.
        SoldierDollItem.place(host.level, SoldierTeam.BLUE, 0, 64, 8);
        host.tick(30);
        SoldierProjectile shot = all(host, SoldierProjectile.class).get(0);
        // Thrown south, toward the blue soldier.
        assertTrue(shot.method_18798().field_1350 > 0);
        // The one snowball loaded is spent.
        assertTrue(keep(host).item(2).method_7960());
    }

    @Test
    void risingRedstoneTogglesAndADisruptorStandsTheKeepDown() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED)));
        class_2338 lever = KEEP.method_10069(0, 1, 0);
        // Edges traced: 15 switches on; 15 again is no rising edge and changes nothing; 0 changes
        // nothing; the next 15 is a rising edge and switches off.
        Keeps.power(host, lever, 15);
        assertTrue(keep(host).isActive());
        assertTrue(host.level.method_8320(KEEP).method_11654(ClayNexusBlock.ACTIVE));
        Keeps.power(host, lever, 15);
        assertTrue(keep(host).isActive());
        Keeps.power(host, lever, 0);
        assertTrue(keep(host).isActive());
        Keeps.power(host, lever, 15);
        assertFalse(keep(host).isActive());

        // A fresh 0-to-15 edge switches the keep back on, then using the held disruptor switches
        // it off, clearing both the block entity's flag and the block's ACTIVE property.
        Keeps.power(host, lever, 0);
        Keeps.power(host, lever, 15);
        host.tick(1);
        host.hold(new class_1799(CSItems.DISRUPTOR));
        host.use();
        assertFalse(keep(host).isActive());
        assertFalse(host.level.method_8320(KEEP).method_11654(ClayNexusBlock.ACTIVE));
    }

    @Test
    void breakingDropsTheSlotsAndTakesTheFortressDown() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 2));
        Keeps.put(host, 4, new class_1799(class_1802.field_8600, 3));
        host.tick(1);
        // Breaking leaves exactly two item entities holding two red dolls between them, every
        // fortress section turns to air and the registry no longer finds the keep.
        Keeps.breakBlock(host, KEEP);
        List<class_1542> drops = all(host, class_1542.class);
        assertEquals(2, drops.size());
        assertEquals(2, drops.stream().filter(d -> d.method_6983().method_31574(CSItems.dollFor(SoldierTeam.RED)))
                .mapToInt(d -> d.method_6983().method_7947()).sum());
        for (int i = 0; i < Fortress.SECTIONS; i++)
            assertTrue(host.level.method_8320(Fortress.sectionPos(KEEP, i)).method_27852(class_2246.field_10124), "section " + i);
        assertTrue(NexusRegistry.near(host.level, class_243.method_24953(KEEP), 1).isEmpty());
    }

    @Test
    void keepComesBackTheSameFromASave() {
        Host host = placed();
        stock(host, 0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 2));
        Keeps.put(host, 2, new class_1799(class_1802.field_8543));
        Keeps.button(host, 0);
        Keeps.button(host, 1);
        ClaySoldierEntity blue = SoldierDollItem.place(host.level, SoldierTeam.BLUE, 0, 64, 6);
        // Blows land only once the level clock is past the first blow window.
        host.tick(20);
        keep(host).hurtKeep(host.level, blue, 150);
        keep(host).hurtWall(host.level, 1, 300);
        // The saved data is kept as text so the reloaded keep's saved data can be compared with it
        // whole.
        String saved = keep(host).method_38244().toString();

        ClayNexusBlockEntity loaded = (ClayNexusBlockEntity) Keeps.reload(host, KEEP);
        assertEquals(saved, loaded.method_38244().toString());
        // The reloaded keep must keep the health, wall health, team, active flag and slot counts
        // it had before saving.
        assertEquals(250, loaded.health(), 1e-4);
        assertEquals(100, loaded.wallHealth(1), 1e-4);
        assertEquals(SoldierTeam.RED, loaded.team());
        assertTrue(loaded.isActive());
        assertEquals(0, loaded.data.method_17390(4));
        assertEquals(2, loaded.item(0).method_7947());
        assertEquals(1, loaded.item(2).method_7947());

        // A set ladder and, with the dolls taken out, a running capture countdown come back too.
        assertTrue(loaded.placeLadder(host.level, 0));
        // With the ladder set on side 0, putting an empty stack in slot 0 takes the dolls out, and
        // 10 ticks later the capture countdown is running.
        Keeps.open(host, KEEP);
        Keeps.put(host, 0, class_1799.field_8037);
        host.tick(10);
        long now = host.level.method_8510();
        int left = keep(host).captureSeconds(now);
        assertTrue(left > 0);
        loaded = (ClayNexusBlockEntity) Keeps.reload(host, KEEP);
        assertTrue(loaded.ladderUp(0));
        // Read at the same clock value, the countdown gives the same seconds after reload, with
        // the blue team as captor.
        assertEquals(left, loaded.captureSeconds(now));
        assertEquals(SoldierTeam.BLUE, loaded.captor());
    }
}
