/*
 * Exercises soldier combat over server ticks, each case in a fresh world from world(). Soldiers
 * are placed by SoldierDollItem.place and given items through Figures.give. The tests then tick
 * the host and read targets, health, saved upgrade counts, projectiles, particles and dropped item
 * entities. The helpers world, soldier and soldiers are static so FigureTest can import them, so
 * changing their signatures affects both classes.
 */
package com.zenlalix.claysoldiers.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import host.Figures;
import host.Host;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

/** Issue 6: soldiers placed with dolls fight, throw, die and revive over server ticks. */
class FightTest {
    /**
     * An 80-wide, 128-tall box centred on the origin in x and z. Every entity query here searches
     * only inside it, so figures beyond 40 blocks out would not be found.
     */
    private static final class_238 AROUND = new class_238(-40, 0, -40, 40, 128, 40);

    /**
     * Boots a new Host on each call so tests share no entities. floor(0, 64, 0, 16) lays the
     * ground the figures stand on.
     */
    static Host world() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 16);
        return host;
    }

    /**
     * Always places at y 64, then gives each gear item in turn, so later items are applied after
     * earlier ones.
     */
    static ClaySoldierEntity soldier(Host host, SoldierTeam team, double x, double z, class_1792... gear) {
        ClaySoldierEntity soldier = SoldierDollItem.place(host.level, team, x, 64, z);
        for (class_1792 item : gear) Figures.give(host, soldier, item);
        return soldier;
    }

    /**
     * Drops every entity for which method_29504 is true. The medic test counts raised soldiers
     * with this.
     */
    static List<ClaySoldierEntity> soldiers(Host host) {
        return host.level.method_8390(ClaySoldierEntity.class, AROUND, e -> !e.method_29504());
    }

    @Test
    void redAndBlueFourApartCloseInAndFightUntilOneDies() {
        Host host = world();
        ClaySoldierEntity red = soldier(host, SoldierTeam.RED, 0.5, 0.5);
        ClaySoldierEntity blue = soldier(host, SoldierTeam.BLUE, 4.5, 0.5);
        // Starts at 4, the opening gap between x 0.5 and x 4.5, and only ever shrinks to the least
        // distance seen.
        double closest = 4;
        int ticks = 0;
        // ticks++ < 400 caps the duel at 400 ticks, so a stalemate ends the loop instead of
        // hanging the test.
        while (red.method_5805() && blue.method_5805() && ticks++ < 400) {
            host.tick(1);
            closest = Math.min(closest, red.method_5739(blue));
        }
        assertTrue(closest < 1.2, "closed in to " + closest);
        // Whichever of the two fails method_5805 is the loser, and the other is the winner.
        ClaySoldierEntity loser = red.method_5805() ? blue : red, winner = loser == red ? blue : red;
        assertTrue(loser.method_29504());
        // A winner below 20 shows it took at least one blow before winning.
        assertTrue(winner.method_6032() < 20.0f);
        // Twenty-one ticks later, method_31481 holds for the loser but not for the winner.
        host.tick(21);
        assertTrue(loser.method_31481());
        assertFalse(winner.method_31481());
    }

    @Test
    void teamMatesAndPacifistsStartNoFightAndAHitSoldierCallsInAMate() {
        Host host = world();
        ClaySoldierEntity a = soldier(host, SoldierTeam.RED, 0.5, -10.5), b = soldier(host, SoldierTeam.RED, 3.5, -10.5);
        // Red and blue stand 4 apart, both given class_1802.field_8861; isPacifist confirms this
        // item makes red a pacifist.
        ClaySoldierEntity red = soldier(host, SoldierTeam.RED, 0.5, 10.5, class_1802.field_8861);
        ClaySoldierEntity blue = soldier(host, SoldierTeam.BLUE, 4.5, 10.5, class_1802.field_8861);
        // A fermented spider eye and blindness make pacifists too, each facing the other.
        ClaySoldierEntity eye = soldier(host, SoldierTeam.RED, 8.5, 14.5, class_1802.field_8711);
        ClaySoldierEntity blind = soldier(host, SoldierTeam.BLUE, 12.5, 14.5);
        blind.method_6092(new class_1293(class_1294.field_5919, 200, 0));
        assertTrue(red.isPacifist() && eye.isPacifist() && blind.isPacifist());
        // No soldier of the six may gain a target on any of 100 ticks, not just at the end.
        for (int i = 0; i < 100; i++) {
            host.tick(1);
            for (ClaySoldierEntity s : List.of(a, b, red, blue, eye, blind)) assertNull(s.method_5968(), s + " has a target");
        }
        assertEquals(20.0f, red.method_6032());
        // The rogue is red and placed at x 2.0, between a at 0.5 and b at 3.5, so its only nearby
        // targets are its own team.
        ClaySoldierEntity rogue = soldier(host, SoldierTeam.RED, 2.0, -10.5, class_1802.field_8634);
        for (int i = 0; i < 100 && rogue.method_5968() == null; i++) host.tick(1);
        assertTrue(rogue.method_5968() == a || rogue.method_5968() == b, "a rogue fights its own team");

        // In a second world each pacifist gets a blue attacker at x 1.5, passed
        // pacifist.method_23321() as its z. The attacker strikes once through method_6121, then 50
        // ticks pass.
        Host struck = world();
        ClaySoldierEntity wheat = soldier(struck, SoldierTeam.RED, 0.5, -10.5, class_1802.field_8861);
        ClaySoldierEntity spiderEye = soldier(struck, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8711);
        ClaySoldierEntity blinded = soldier(struck, SoldierTeam.RED, 0.5, 10.5);
        blinded.method_6092(new class_1293(class_1294.field_5919, 200, 0));
        for (ClaySoldierEntity pacifist : List.of(wheat, spiderEye, blinded)) {
            ClaySoldierEntity attacker = soldier(struck, SoldierTeam.BLUE, 1.5, pacifist.method_23321());
            attacker.method_6121(pacifist);
            struck.tick(50);
            assertNull(pacifist.method_5968(), pacifist + " took revenge");
            // The attacker still at 20 shows no blow came back.
            assertEquals(20.0f, attacker.method_6032(), pacifist + " struck back");
        }

        Host other = world();
        ClaySoldierEntity hit = soldier(other, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8621);
        ClaySoldierEntity mate = soldier(other, SoldierTeam.RED, -14.5, 0.5);
        // The enemy carries field_8861, so its only hostile act is the explicit strike below.
        ClaySoldierEntity enemy = soldier(other, SoldierTeam.BLUE, 2.5, 0.5, class_1802.field_8861);
        // Five quiet ticks show the mate, 15 blocks west, has no target before the strike.
        other.tick(5);
        assertNull(mate.method_5968());
        enemy.method_6121(hit);
        // One tick is enough for both the struck soldier and the distant mate to target the enemy.
        other.tick(1);
        assertSame(enemy, hit.method_5968());
        assertSame(enemy, mate.method_5968(), "17 blocks off, beyond its own reach, the mate was called in");
    }

    @Test
    void gravelHolderThrowsAtAnEnemySixAwayForTheAmmosDamagePastAMate() {
        Host host = world();
        ClaySoldierEntity thrower = soldier(host, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8110, class_1802.field_8621);
        ClaySoldierEntity mate = soldier(host, SoldierTeam.RED, 2.0, 0.5, class_1802.field_8621);
        // The enemy is exactly 6 from the thrower at x 0.5. The mate at x 2.0 stands on the line
        // between them.
        ClaySoldierEntity enemy = soldier(host, SoldierTeam.BLUE, 6.5, 0.5, class_1802.field_8621);
        SoldierProjectile shot = null;
        // Polls each tick, for up to 100 ticks, for the first SoldierProjectile inside AROUND.
        for (int i = 0; i < 100 && shot == null; i++) {
            host.tick(1);
            List<SoldierProjectile> flying = host.level.method_8390(SoldierProjectile.class, AROUND, e -> true);
            if (!flying.isEmpty()) shot = flying.get(0);
        }
        assertNotNull(shot);
        assertEquals(6.0, thrower.method_5739(enemy), 1e-6);
        assertSame(thrower, shot.method_24921());
        // The throw spends one gravel use, read from the saved tag key Upgrade_gravel.
        assertEquals(SoldierUpgrade.GRAVEL.uses() - 1, Figures.save(thrower).method_10550("Upgrade_gravel"));
        // Ticks until the enemy's value leaves 20, for at most 200 ticks.
        for (int i = 0; i < 200 && enemy.method_6032() == 20.0f; i++) host.tick(1);
        assertTrue(shot.method_31481());
        // 18 is a single 2-point hit. The mate still at 20 shows the shot passed it.
        assertEquals(18.0f, enemy.method_6032(), "throws go on until one lands");
        assertEquals(20.0f, mate.method_6032());
    }

    @Test
    void snowballSlowsFireChargeSetsOnFireEggPushesAndEmeraldHitsHard() {
        // The arrays are paired by index with the value expected after the first landed hit, i.e.
        // losses of 0.5, 1.0, 0.5 and 3.0.
        class_1792[] ammos = {class_1802.field_8543, class_1802.field_8814, class_1802.field_8803, class_1802.field_8687};
        float[] health = {19.5f, 19.0f, 19.5f, 17.0f};
        for (int k = 0; k < ammos.length; k++) {
            Host host = world();
            soldier(host, SoldierTeam.RED, 0.5, 0.5, ammos[k], class_1802.field_8621);
            ClaySoldierEntity enemy = soldier(host, SoldierTeam.BLUE, 5.5, 0.5);
            for (int i = 0; i < 200 && enemy.method_6032() == 20.0f; i++) host.tick(1);
            assertEquals(health[k], enemy.method_6032());
            // Exactly one effect check holds for each of k 0, 1 and 2: method_6059 of field_5909
            // for 0, method_5809 for 1, and the x speed above 0.3 for 2. None holds for k 3.
            assertEquals(k == 0, enemy.method_6059(class_1294.field_5909));
            assertEquals(k == 1, enemy.method_5809());
            // The egg's push comes on top of the hit's own knockback, away from the thrower.
            assertEquals(k == 2, enemy.method_18798().field_1352 > 0.3, "pushed at " + enemy.method_18798());
        }
    }

    @Test
    void aDeadSoldierDropsGearAndTakenArrowsNotItsDollWithDustAndAPlayersHitKillsOutright() {
        Host host = world();
        // The second gear item grants the FLINT upgrade, as the next line checks.
        ClaySoldierEntity soldier = soldier(host, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8621, class_1802.field_8107);
        assertTrue(soldier.hasUpgrade(SoldierUpgrade.FLINT));
        // Records how many entries level.recorded held before the blow, so only effects from the
        // death are searched.
        int before = host.level.recorded.size();
        Figures.hit(host, soldier);
        assertTrue(soldier.method_29504());
        // Matches a class_2390 whose first colour component is red's top byte over 255. For a
        // colour 0xRRGGBB that is (colour >> 16 & 0xFF) / 255f, so 0xFF0000 gives 1.0.
        assertTrue(host.level.recorded.subList(before, host.level.recorded.size()).stream()
                .anyMatch(r -> r instanceof class_2390 dust && dust.method_33283().x() == (SoldierTeam.RED.colour() >> 16 & 0xFF) / 255f));
        host.tick(21);
        assertTrue(soldier.method_31481());
        // Each drop becomes "item xcount" and the list is sorted, so spawn order cannot affect the
        // comparison.
        List<String> drops = host.level.method_8390(class_1542.class, AROUND, e -> true).stream()
                .map(e -> e.method_6983().method_7909() + " x" + e.method_6983().method_7947()).sorted().toList();
        // Only one arrow and one brick drop, with no doll among them.
        assertEquals(List.of("minecraft:arrow x1", "minecraft:brick x1"), drops);
    }

    @Test
    void aMedicRaisesAFallenMateAndAClayHolderRaisesItsTeamsDoll() {
        Host host = world();
        ClaySoldierEntity medic = soldier(host, SoldierTeam.RED, 0.5, 0.5, class_1802.field_8696, class_1802.field_8621);
        ClaySoldierEntity fallen = soldier(host, SoldierTeam.RED, 2.5, 0.5);
        // A 100-point hit on the fallen soldier. Two soldiers still pass the filter afterwards, so
        // the medic raised one in its place.
        fallen.method_5643(fallen.method_48923().method_48831(), 100f);
        List<ClaySoldierEntity> alive = soldiers(host);
        assertEquals(2, alive.size());
        // The raised soldier is taken as the second entry; its x of 2.5 matches where the fallen
        // one stood.
        ClaySoldierEntity raised = alive.get(1);
        assertEquals(SoldierTeam.RED, raised.getSoldierTeam());
        assertEquals(2.5, raised.method_23317(), 1e-6);
        assertEquals(SoldierUpgrade.CLAY.uses() - 1, Figures.save(medic).method_10550("Upgrade_clay"));

        // A red doll is dropped half a block from the medic. One tick later it is gone, a third
        // soldier stands, and a second clay use is spent.
        class_1542 doll = Figures.drop(host, 1.0, 0.5, CSItems.dollFor(SoldierTeam.RED));
        host.tick(1);
        assertTrue(doll.method_31481());
        assertEquals(3, soldiers(host).size());
        assertEquals(SoldierUpgrade.CLAY.uses() - 2, Figures.save(medic).method_10550("Upgrade_clay"));

        // A blue soldier with field_8070 stands half a block from a dropped brick doll. After one
        // tick there are five soldiers, 3 + the tear holder + 1 raised, and one ghast tear use is
        // spent.
        ClaySoldierEntity tear = soldier(host, SoldierTeam.BLUE, -4.5, 0.5, class_1802.field_8070, class_1802.field_8621);
        class_1542 brick = Figures.drop(host, -4.0, 0.5, CSItems.BRICK_DOLL);
        host.tick(1);
        assertTrue(brick.method_31481());
        assertEquals(5, soldiers(host).size());
        assertEquals(SoldierUpgrade.GHAST_TEAR.uses() - 1, Figures.save(tear).method_10550("Upgrade_ghast_tear"));
    }
}
