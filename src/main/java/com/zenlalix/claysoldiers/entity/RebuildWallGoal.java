package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Fortress;
import com.zenlalix.claysoldiers.block.NexusRegistry;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;

import org.jspecify.annotations.Nullable;

// Idle soldiers mend the damaged wall sections of their own keep while no enemies are near it.
public class RebuildWallGoal extends class_1352 {

    public static final double RANGE = 24.0D;        // radius searched for own keeps with damaged walls
    public static final double CLEAR = 16.0D;        // no rebuilding while enemies are this close to the keep

    static final int INTERVAL = 10;                  // ticks between mending swings; also the base replan delay
    static final int RESCAN = 20;                    // base ticks between keep scans and enemy checks
    static final int SKIP = 100;                     // ticks a section that couldn't be mended stays skipped
    static final float MEND = 2.5F;                  // wall health mended per swing
    static final double REACH = 0.3;                 // horizontal slack when testing contact with the section
    static final double OUTSIDE = 0.65;              // how far out from the section centre the work spot lies
    static final double OUTSIDE_CORNER = 0.75;       // the same for corner sections
    static final double LAST_STRETCH = 1.5;          // within this of the work spot, steer directly once navigation is done

    private final ClaySoldierEntity soldier;
    private final double speed;

    private @Nullable class_2338 keep;               // the keep being rebuilt
    private int section = -1;                        // the section currently worked
    private int skip = -1;                           // a section that couldn't be mended, left out of the search for a while
    private int skipFor;                             // ticks until skip is lifted
    private int scan;                                // ticks till the next keep scan
    private int swing;                               // ticks till the next mending swing
    private int repath;                              // ticks till the next path replan
    private int recheck;                             // ticks till the next enemy check

    public RebuildWallGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Never starts while the soldier has a target or a king. A target appearing later also
        // ends the goal through the continue check.
        if (soldier.method_5968() != null || soldier.king() != null) return false;
        // scan starts at 0, so the first call scans at once. Later scans are spread over 20..39
        // ticks by the random offset, so soldiers don't all scan on the same tick.
        if (--scan > 0) return false;
        scan = RESCAN + soldier.method_6051().method_43048(RESCAN);

        List<class_2338> nearby = NexusRegistry.near(soldier.method_37908(), soldier.method_19538(), RANGE);
        for (class_2338 pos : nearby) {
            ClayNexusBlockEntity nexus = ownKeep(pos);
            if (nexus == null) continue;
            if (enemiesNear(pos, nexus)) continue;
            int nearest = nearestDamaged(pos, nexus);
            if (nearest >= 0) {
                keep = pos;
                section = nearest;
                return true;                         // first keep with work is taken
            }
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // Ends once section is set to -1 (enemies near, or nothing left to mend), a target
        // appears, or the keep stops being the soldier's own.
        return keep != null && section >= 0 && soldier.method_5968() == null && ownKeep(keep) != null;
    }

    @Override
    public void method_6269() {
        swing = 0;
        repath = 0;
        // The start check has just found no enemies, so the first recheck waits a full RESCAN.
        recheck = RESCAN;
        skip = -1;
        skipFor = 0;
    }

    @Override
    public void method_6270() {
        keep = null;
        section = -1;
        skip = -1;
        skipFor = 0;
        // Both the fortress route and ordinary navigation are cleared, so no leftover path keeps
        // the soldier walking.
        soldier.dropRoute();
        soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        // The counters in the update step go down once per call, so the tick counts in the
        // constants hold only because this returns true.
        return true;
    }

    @Override
    public void method_6268() {
        if (keep == null || section < 0 || !(soldier.method_37908() instanceof class_3218 level)) return;
        ClayNexusBlockEntity nexus = ownKeep(keep);
        if (nexus == null) return;

        // give up the work once enemies come near the keep
        if (--recheck <= 0) {
            recheck = RESCAN;
            // Clearing the section makes the continue check fail, ending the goal.
            if (enemiesNear(keep, nexus)) { section = -1; return; }
        }
        // After SKIP (100) ticks the skipped section may be picked again. The skipFor > 0 guard
        // keeps the counter from going below zero.
        if (skipFor > 0 && --skipFor == 0) skip = -1;

        // the current section is fully mended or no longer standing: pick another
        if (nexus.wallHealth(section) >= ClayNexusBlockEntity.WALL_MAX
                || !standing(level, section)) {
            // 400 counts as full health, the same cut-off nearestDamaged uses. A result of -1 ends
            // the goal through the continue check.
            section = nearestDamaged(keep, nexus);
            if (section < 0) return;
        }

        // swing counts down to 0 and stays there; 0 means a swing is due.
        swing = Math.max(0, swing - 1);
        class_2338 at = Fortress.sectionPos(keep, section);
        // contact is tested with the mount's body when riding one
        class_1297 body = soldier.method_5854() instanceof ClayMountEntity mount ? mount : soldier;
        // A section at zero health is worked only from outside its space. While it would enclose
        // the body, the soldier walks to the work spot instead of swinging.
        boolean inBreach = nexus.wallHealth(section) <= 0.0F && nexus.wouldEnclose(level, section, body);

        if (!inBreach && touching(level, at, body)) {
            soldier.method_5942().method_6340();
            soldier.method_5988().method_19615(class_243.method_24953(at));
            if (swing == 0) {
                // With INTERVAL 10 and MEND 2.5, one soldier mends 0.25 per tick. Raising a
                // section from 0 to 400 takes 160 swings, or 1600 ticks.
                swing = INTERVAL;
                soldier.method_6104(class_1268.field_5808);
                if (!nexus.mendWall(level, section, MEND)) {
                    // couldn't mend here: skip this section for a while and work another
                    skip = section;
                    skipFor = SKIP;
                    int other = nearestDamaged(keep, nexus);
                    // nearestDamaged never returns the skipped section, so with no other damaged
                    // section the failed one stays current and is tried again on the next swing.
                    section = other >= 0 ? other : section;
                }
            }
            return;
        }

        // A fortress route in progress takes precedence over direct pathing.
        if (soldier.hasRoute()) {
            soldier.followRoute(speed);
            return;
        }

        // still inside this keep's fortress: route out through its exit first
        if (soldier.place() != Ramparts.Place.OUTSIDE && keep.equals(soldier.fortressKeep())) {
            Ramparts ramparts = Ramparts.at(level, keep);
            // repath is 0 after start, so the exit route is planned at once, then every RESCAN
            // ticks. With no ramparts found the soldier just waits.
            if (ramparts != null && --repath <= 0) {
                repath = RESCAN;
                soldier.routeTo(ramparts, soldier.exitOf(ramparts));
            }
            return;
        }

        class_243 spot = workSpot(section, at);
        if (--repath <= 0) {
            // Replans are spread over 10..19 ticks.
            repath = INTERVAL + soldier.method_6051().method_43048(INTERVAL);
            class_11 path = soldier.method_5942().method_6348(class_2338.method_49638(spot), 0);
            if (path == null || !soldier.method_5942().method_6334(path, speed)) {
                soldier.method_5962().method_6239(spot.field_1352, spot.field_1351, spot.field_1350, speed);
            }
        }
        // navigation finished close to the spot: steer the last stretch directly
        if (soldier.method_5942().method_6357() && horizontalTo(spot) < LAST_STRETCH) {
            soldier.method_5962().method_6239(spot.field_1352, spot.field_1351, spot.field_1350, speed);
        }
    }

    private double horizontalTo(class_243 spot) {
        double dx = spot.field_1352 - soldier.method_23317(), dz = spot.field_1350 - soldier.method_23321();
        return Math.sqrt(dx * dx + dz * dz);
    }

    // a point just outside the section, on the side away from the keep
    private class_243 workSpot(int section, class_2338 at) {
        class_243 centre = class_243.method_24955(at);
        // Unit direction from the keep centre to the section centre. For example, a section 3
        // blocks east of the keep gives (1,0,0), putting the spot 0.65 east of the section centre
        // (0.75 for a corner).
        class_243 out = centre.method_1020(class_243.method_24955(keep)).method_1029();
        return centre.method_1019(out.method_1021(Fortress.isCorner(section) ? OUTSIDE_CORNER : OUTSIDE));
    }

    private boolean touching(class_3218 level, class_2338 pos, class_1297 who) {
        class_2680 state = level.method_8320(pos);
        class_265 shape = state.method_26194(level, pos, class_3726.method_16195(who));
        if (shape.method_1110()) shape = state.method_26218(level, pos);      // no collision: fall back to the outline
        // The body box is widened by REACH (0.3) on x and z and by 0.1 vertically, so standing
        // right beside the block counts as contact.
        class_238 reach = who.method_5829().method_1009(REACH, 0.1, REACH);
        for (class_238 box : shape.method_1090()) {
            // Shape boxes are relative to the block and are moved to pos before the overlap test.
            if (box.method_996(pos).method_994(reach)) return true;
        }
        return false;
    }

    // the closest damaged, standing section other than the skipped one; -1 if there is none
    private int nearestDamaged(class_2338 keepPos, ClayNexusBlockEntity nexus) {
        if (!(soldier.method_37908() instanceof class_3218 level)) return -1;
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        // Sections are indexed 0..7. Ties keep the lower index, since only a strictly closer
        // section replaces best.
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            if (i == skip) continue;
            if (nexus.wallHealth(i) >= ClayNexusBlockEntity.WALL_MAX) continue;
            if (!standing(level, keepPos, i)) continue;
            double d = soldier.method_5707(class_243.method_24953(Fortress.sectionPos(keepPos, i)));
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private boolean standing(class_3218 level, int section) {
        return keep != null && standing(level, keep, section);
    }

    private boolean standing(class_3218 level, class_2338 keepPos, int section) {
        class_2680 state = level.method_8320(Fortress.sectionPos(keepPos, section));
        // Any block other than a nexus wall or gate at the section position makes it count as not
        // standing, so it is never mended.
        return state.method_27852(CSBlocks.NEXUS_WALL) || state.method_27852(CSBlocks.NEXUS_GATE);
    }

    // true when a living enemy is near the keep, or the keep has no team
    private boolean enemiesNear(class_2338 keepPos, ClayNexusBlockEntity nexus) {
        SoldierTeam team = nexus.team();
        // The search box is the keep block grown by CLEAR on every side, a cube 33 blocks across.
        return team == null || !soldier.method_37908().method_8390(ClaySoldierEntity.class,
                new class_238(keepPos).method_1014(CLEAR),
                s -> s.method_5805() && s.isEnemyOfTeam(team)).isEmpty();
    }

    private @Nullable ClayNexusBlockEntity ownKeep(class_2338 pos) {
        // Both the block entity and the block must match; either one alone gives null.
        if (!(soldier.method_37908().method_8321(pos) instanceof ClayNexusBlockEntity nexus)
                || !soldier.method_37908().method_8320(pos).method_27852(CSBlocks.CLAY_NEXUS)) return null;
        SoldierTeam team = nexus.team();
        // Counts as own only when the keep's team is the soldier's team and the soldier doesn't
        // treat that team as an enemy.
        return team == soldier.getSoldierTeam() && !soldier.isEnemyOfTeam(team) ? nexus : null;
    }
}
