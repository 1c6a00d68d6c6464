package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_5534;
import net.minecraft.class_5819;

import org.jspecify.annotations.Nullable;

/**
 * A guard walks around its home keep.
 *
 * <p>Inside the fortress it routes out through the exit. Outside, it heads back when farther than
 * {@link #RADIUS} from the keep, and otherwise, after a rest, walks to a nearby spot with the most
 * room from its mates.
 */
public class PatrolGoal extends class_1352 {

    /** How far from the keep's centre a guard is allowed to stray. */
    public static final double RADIUS = 8.0;
    /** Spots closer than this to the keep's centre, on either axis, are skipped. */
    static final double OFF_WALL = 2.5;
    static final int HOP = 4;
    /** Rest between walks, in ticks. */
    static final int REST_MIN = 80;
    static final int REST_MAX = 200;

    /** Candidate spots tried per walk; twice as many when deploying. */
    private static final int TRIES = 6;
    /** Farthest extra reach of a walk beyond one block from where the soldier stands. */
    private static final double STEP = 3.0;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int rest;
    private int repath;
    private boolean deploy;

    public PatrolGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    private boolean free() {
        return this.soldier.homeKeep() != null
            && this.soldier.watchKeep() == null
            && this.soldier.method_5968() == null
            && this.soldier.rallyLeader() == null
            && this.soldier.marchTo() == null
            && !this.soldier.inTransit()
            && this.soldier.king() == null;
    }

    @Override
    public boolean method_6264() {
        return free();
    }

    @Override
    public boolean method_6266() {
        return free();
    }

    /** Walk out at once, with no rest first, to a spot anywhere around the keep. */
    public void deployNow() {
        // With rest at 0, the next standstill picks a spot at once; deploy lasts for that one pick
        // only.
        this.deploy = true;
        this.rest = 0;
    }

    @Override
    public void method_6269() {
        // Without deploy, the first rest is a random draw bounded by REST_MAX, so it can be
        // shorter than REST_MIN.
        this.rest = this.deploy ? 0 : this.soldier.method_6051().method_43048(REST_MAX);
        this.repath = 0;
    }

    @Override
    public void method_6270() {
        this.soldier.dropRoute();
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_2338 home = this.soldier.homeKeep();
        if (home == null) return;

        if (this.soldier.hasRoute()) { this.soldier.followRoute(this.speed); return; }

        // Inside its own fortress: route out through the exit.
        if (this.soldier.place() != Ramparts.Place.OUTSIDE && home.equals(this.soldier.fortressKeep())) {
            class_1937 level = this.soldier.method_37908();
            Ramparts ramparts = Ramparts.at(level, home);
            // repath is shared with the far-from-keep branch; it starts at 0, so the first tick
            // inside routes out, and later tries come every 20 ticks.
            if (ramparts != null && --this.repath <= 0) {
                this.repath = 20;
                this.soldier.routeTo(ramparts, this.soldier.exitOf(ramparts));
            }
            return;
        }

        class_243 centre = class_243.method_24955(home);
        double dx = this.soldier.method_23317() - centre.field_1352;
        double dz = this.soldier.method_23321() - centre.field_1350;

        // Too far from the keep: head back towards it.
        if (Math.sqrt(dx * dx + dz * dz) > RADIUS) {
            if (--this.repath <= 0) {
                this.repath = 20;
                class_243 to = class_5534.method_31528(this.soldier, 10, 7, centre);
                // A null spot means no walk this round; it is tried again 20 ticks later.
                if (to != null) this.soldier.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, this.speed);
            }
            return;
        }

        // Standing still near the keep: take a walk once the rest runs out.
        if (this.soldier.method_5942().method_6357() && --this.rest <= 0) {
            class_5819 rng = this.soldier.method_6051();
            // rest only counts down while method_6357 holds, so walking does not shorten it. The
            // bound REST_MAX - REST_MIN + 1 = 121 gives rests of 80 to 200 ticks.
            this.rest = REST_MIN + rng.method_43048(REST_MAX - REST_MIN + 1);
            class_243 to = pick(home, centre, rng, this.deploy);
            // Cleared even when no spot was found, so a deploy gets one pick only.
            this.deploy = false;
            if (to != null) this.soldier.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, this.speed);
        }
    }

    /**
     * Of a few random spots, the one farthest from its nearest teammate. With {@code floor} the
     * spots lie anywhere around the keep, otherwise near the soldier.
     */
    private @Nullable class_243 pick(class_2338 home, class_243 centre, class_5819 rng, boolean floor) {
        class_1937 level = this.soldier.method_37908();
        // Mates within 10 blocks (RADIUS * 1.25) of the centre when deploying, otherwise within 7
        // blocks of the soldier.
        List<ClaySoldierEntity> mates = level.method_8390(ClaySoldierEntity.class,
            new class_238(floor ? class_2338.method_49638(centre) : this.soldier.method_24515()).method_1014(floor ? RADIUS * 1.25 : 7.0),
            m -> m != this.soldier && m.method_5805() && m.getSoldierTeam() == this.soldier.getSoldierTeam());

        class_243 best = null;
        double bestD = -1;
        for (int i = 0; i < (floor ? TRIES * 2 : TRIES); i++) {
            double a = rng.method_43058() * Math.PI * 2;
            double x;
            double z;
            if (floor) {
                // Deploy spots lie 3 to 7.5 blocks from the centre, so the RADIUS test below never
                // rejects them; near spots lie 1 to 4 blocks from the soldier.
                double r = 3.0 + rng.method_43058() * 4.5;
                x = centre.field_1352 + Math.cos(a) * r;
                z = centre.field_1350 + Math.sin(a) * r;
            } else {
                double r = 1.0 + rng.method_43058() * STEP;
                x = this.soldier.method_23317() + Math.cos(a) * r;
                z = this.soldier.method_23321() + Math.sin(a) * r;
            }
            // The OFF_WALL test uses the larger offset, a square rather than a circle: hx 2 and hz
            // -1 give 2 < 2.5 and are skipped, while hx 2.5 passes.
            double hx = x - centre.field_1352;
            double hz = z - centre.field_1350;
            if (hx * hx + hz * hz > RADIUS * RADIUS) continue;
            // Not onto the keep itself.
            if (Math.max(Math.abs(hx), Math.abs(hz)) < OFF_WALL) continue;
            class_243 at = ground(level, home, x, z);
            if (at == null) continue;

            // With no mates, room stays at Double.MAX_VALUE, so the first usable spot wins; ties
            // keep the earlier spot.
            double room = Double.MAX_VALUE;
            for (ClaySoldierEntity m : mates) room = Math.min(room, m.method_19538().method_1025(at));
            if (room > bestD) { bestD = room; best = at; }
        }
        return best;
    }

    /** The ground at (x, z), or null if unloaded, more than three blocks off the keep's height, or wet. */
    private static @Nullable class_243 ground(class_1937 level, class_2338 home, double x, double z) {
        // The column takes the keep's height for the loaded check; the returned point keeps the
        // unrounded x and z.
        class_2338 column = class_2338.method_49637(x, home.method_10264(), z);
        if (!level.method_8477(column)) return null; // not loaded
        int y = level.method_8624(class_2902.class_2903.field_13203, column.method_10263(), column.method_10260());
        class_2338 feet = new class_2338(column.method_10263(), y, column.method_10260());
        if (Math.abs(y - home.method_10264()) > 3.0) return null;
        if (!level.method_8316(feet).method_15769()) return null;
        if (!level.method_8316(feet.method_10074()).method_15769()) return null;
        return new class_243(x, y, z);
    }
}
