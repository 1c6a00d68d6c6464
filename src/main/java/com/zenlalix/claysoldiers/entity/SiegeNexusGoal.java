package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Fortress;
import com.zenlalix.claysoldiers.block.NexusRegistry;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;
import java.util.List;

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

/**
 * Leads a soldier against the nearest enemy nexus in range: it strikes the keep or a wall
 * section it touches, and moves over the fortress's walls, ladders and roof along its ramparts.
 */
public class SiegeNexusGoal extends class_1352 {
    /**
     * Keeps are only looked up within RANGE blocks of the soldier, by findKeep and by
     * enemyKeepWithin.
     */
    static final double RANGE = 24.0;
    static final int INTERVAL = 10;
    static final int RESCAN = 20;
    static final double REACH = 0.3;
    public static final int PER_DEFENDER = 6;
    public static final int PER_WATCHER = 3;
    /** Ticks between re-reads of the fight while walking down off a wall. */
    static final int RECHECK = 10;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private @Nullable class_2338 keep;
    private int swing;
    private int repath;
    /** the game time before which canUse skips the keep scan */
    private long nextScan = Long.MIN_VALUE;
    /** ticks until the fight on the wall is read again - see {@link #RECHECK} */
    private int recheck;
    /** set while the soldier walks down off the wall with no defender to fight there */
    private boolean goingDown;
    /** the ground stand this soldier was sent to spread out to, or null */
    private @Nullable class_243 spreadTo;
    static final double CROWD_NEAR = 1.2;
    static final double SPREAD_STRETCH = 1.5;

    public SiegeNexusGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override public boolean method_6264() {
        // only while not fighting, not a pacifist and not following a king
        if (soldier.method_5968() != null || soldier.isPacifist() || soldier.king() != null) return false;
        // a scan that found no keep is not repeated before nextScan
        long now = soldier.method_37908().method_8510();
        // The first call always scans, since no time is below Long.MIN_VALUE. The second test lets
        // a scan through when nextScan lies more than 2*RESCAN ahead, which the randomized delay
        // never sets, so a game time that went backward cannot hold scans off.
        if (now < nextScan && nextScan - now <= RESCAN * 2L) return false;
        this.keep = findKeep(soldier);
        if (this.keep == null) {
            // randomized so soldiers don't all rescan on the same tick
            this.nextScan = now + RESCAN + this.soldier.method_6051().method_43048(RESCAN);
            return false;
        }
        // only go for the keep when beforeRival accepts this soldier's distance to its walls
        if (!soldier.beforeRival(wallDistanceSqr(soldier, this.keep))) {
            this.keep = null;
            return false;
        }
        return true;
    }

    @Override public boolean method_6266() {
        // Ends as soon as a target is set or the block at the keep is no longer an enemy nexus.
        return this.keep != null && soldier.method_5968() == null && enemyKeep(this.keep) != null;
    }

    /**
     * repath starts at 0, so the first tick re-paths at once.
     */
    @Override public void method_6269() { this.swing = 0; this.repath = 0; this.recheck = 0; this.goingDown = false; this.spreadTo = null; }
    @Override public void method_6270() { this.keep = null; soldier.method_5942().method_6340(); }

    @Override public boolean method_38846() { return true; }

    @Override public void method_6268() {
        // The keep is re-checked every tick, because it may stop being an enemy nexus between
        // ticks.
        if (keep == null || !(soldier.method_37908() instanceof class_3218 sl)) return;
        ClayNexusBlockEntity enemyNexus = enemyKeep(keep);
        if (enemyNexus == null) return;
        if (soldier.inTransit()) return;
        // swing counts down the 10-tick pause set after each blow.
        if (swing > 0) swing--;

        // ram may be null. The wall, roof and ladder branches require it, while upToTheRoof
        // accepts null.
        Ramparts ram = Ramparts.at(sl, this.keep);
        Ramparts.Place place = Ramparts.placeOf(this.keep, soldier.method_19538());
        // a rider does not walk the rampart routes
        boolean riding = soldier.method_5765();
        // on the wall: fight the defenders there or walk down to the door
        if (ram != null && !riding && place == Ramparts.Place.WALL) {
            overTheWalls(sl, ram);
            return;
        }
        // on the keep roof
        if (ram != null && !riding && place == Ramparts.Place.KEEP) {
            onTheRoof(ram);
            return;
        }
        // outside with a ladder raised: climb it
        int wantSide = ram != null && !riding && place == Ramparts.Place.OUTSIDE
                ? ladderToClimb(soldier, ram, enemyNexus) : -1;
        // wantSide is -1 unless the soldier is outside on foot and some side has a raised ladder
        // with a foot node.
        if (wantSide >= 0) { climb(ram, wantSide); return; }
        // in the yard with the door broken: head up to the roof
        boolean inYard = place == Ramparts.Place.YARD;
        if (inYard && enemyNexus.doorBroken()) { upToTheRoof(ram); return; }

        // a rider touches with his mount's body
        class_1297 body = soldier.method_5854() instanceof ClayMountEntity m ? m : soldier;
        // -1 strikes the keep, -2 is nothing in reach, 0..7 is a wall section
        int part = touching(sl, this.keep, body) ? -1 : -2;
        // Standing in the yard counts as having a way in.
        boolean wayIn = wayIn(enemyNexus) || inYard;
        // with no way in, or when blocked sideways, strike a standing wall section it touches;
        // corners are skipped while spreading out
        if (part == -2 && !inYard && (!wayIn || body.field_5976)) {
            // Sections are tried in index order, so the lowest-numbered standing section in touch
            // is struck.
            for (int i = 0; i < Fortress.SECTIONS; i++) {
                if (spreadTo != null && Fortress.isCorner(i)) continue;
                if (enemyNexus.wallHealth(i) > 0f && touching(sl, Fortress.sectionPos(this.keep, i), body)) { part = i; break; }
            }
        }
        if (part != -2) {
            // part -1 faces the keep block, and 0..7 face that section's position.
            class_2338 target = part == -1 ? this.keep : Fortress.sectionPos(this.keep, part);
            // Navigation is stopped so the soldier holds still in reach while striking.
            soldier.method_5942().method_6340();
            soldier.method_5988().method_19615(class_243.method_24953(target));
            // Facing happens every tick, but a blow needs the swing pause over and the nexus to
            // accept a blow at this part.
            if (swing > 0 || !enemyNexus.blowReady(sl, part)) return;
            swing = INTERVAL;
            soldier.method_6104(class_1268.field_5808);
            float damage = soldier.meleeDamage();
            boolean broke = part == -1
                    ? enemyNexus.hurtKeep(sl, soldier, damage)
                    : enemyNexus.hurtWall(sl, part, damage);
            // only a blow that landed spends the weapon
            if (broke) soldier.spendWeapon();
            return;
        }
        // in the yard: walk straight at the keep
        if (inYard) {
            soldier.method_5942().method_6340();
            soldier.method_5962().method_6239(this.keep.method_10263() + 0.5, this.keep.method_10264(),
                    this.keep.method_10260() + 0.5, speed);
            return;
        }
        // close to the spread stand with the path done: step onto it directly
        if (spreadTo != null && soldier.method_5942().method_6357()
                && soldier.method_19538().method_1020(spreadTo).method_37267() < SPREAD_STRETCH) {
            // There is no return here, so the re-path countdown below still runs and can replace
            // or drop the spread stand.
            soldier.method_5962().method_6239(spreadTo.field_1352, spreadTo.field_1351, spreadTo.field_1350, speed);
        }
        // re-path toward a spread stand, the keep or the nearest standing wall
        if (--repath > 0) return;
        repath = INTERVAL + soldier.method_6051().method_43048(INTERVAL);
        // spreadSpot returns null, and clears spreadTo, when there are no ramparts, there is a way
        // in, or the gate stand is not crowded.
        class_243 stand = spreadSpot(sl, ram, enemyNexus);
        if (stand != null) { soldier.method_5942().method_6337(stand.field_1352, stand.field_1351, stand.field_1350, speed); return; }
        // no path to the keep: step toward it when there is a way in, else toward the nearest
        // standing wall
        class_2338 goal = this.keep;
        if (!soldier.method_5942().method_6337(goal.method_10263() + 0.5, goal.method_10264(), goal.method_10260() + 0.5, speed)
                || soldier.method_5942().method_6357()) {
            class_2338 near = null; double bd = Double.MAX_VALUE;
            for (int i = 0; i < Fortress.SECTIONS; i++) {
                if (enemyNexus.wallHealth(i) <= 0f) continue;
                class_2338 wt = Fortress.sectionPos(this.keep, i);
                double d = soldier.method_5707(class_243.method_24953(wt));
                if (d < bd) { bd = d; near = wt; }
            }
            if (wayIn) soldier.method_5962().method_6239(goal.method_10263() + 0.5, goal.method_10264(), goal.method_10260() + 0.5, speed);
            else if (near != null) { class_243 c = class_243.method_24953(near); soldier.method_5962().method_6239(c.field_1352, near.method_10264(), c.field_1350, speed); }
        }
    }

    /**
     * On the wall: walk the rampart route to the nearest enemy on the wall, or, with none left,
     * down toward the nearest door.
     */
    private void overTheWalls(class_3218 level, Ramparts ram) {
        // keep following a route; while going down, re-check for defenders every RECHECK ticks
        if (soldier.hasRoute() && (!goingDown || --recheck > 0)) { soldier.followRoute(speed); return; }
        recheck = RECHECK;
        ClaySoldierEntity rival = watcherToFight(level);
        // A route in progress is only replaced when a defender turned up. Otherwise the walk down
        // goes on.
        if (soldier.hasRoute() && rival == null) { soldier.followRoute(speed); return; }
        int goal;
        if (rival != null) {
            class_243 foe = rival.method_19538();
            // The goal is the walk or top node nearest the defender, not the defender's own
            // position.
            goal = ram.nearest(foe, n -> ram.node(n).kind() == Ramparts.Kind.WALK
                    || ram.node(n).kind() == Ramparts.Kind.TOP);
        } else {
            // the nearest door, by way of the top node of its section unless already there
            int gap = ram.nearest(soldier.method_19538(), n -> ram.node(n).kind() == Ramparts.Kind.DOOR);
            // With no door node, gap is -1 and so is post, so goal ends -1 and nothing is routed.
            int post = gap < 0 ? -1 : ram.top(ram.node(gap).section());
            // Within 0.15 of the top node the soldier counts as on it and goes straight on to the
            // door.
            goal = post >= 0 && soldier.method_19538().method_1022(ram.node(post).at()) > Ramparts.ARRIVE_AT ? post : gap;
        }
        // goingDown puts the next ticks on the RECHECK cadence. With a defender, the route is
        // followed until it ends.
        goingDown = (rival == null);
        // A failed route stops navigation rather than leaving an old path running.
        if (goal >= 0 && !soldier.routeTo(ram, goal)) soldier.method_5942().method_6340();
    }

    /**
     * The nearest enemy of this keep standing on its wall.
     */
    private @Nullable ClaySoldierEntity wallDefender() {
        ClaySoldierEntity best = null; double bd = Double.MAX_VALUE;
        // Only soldiers whose fortressKeep is this keep count, inside a box grown by 2 around the
        // keep block.
        for (ClaySoldierEntity e : soldier.method_37908().method_8390(ClaySoldierEntity.class,
                new class_238(this.keep).method_1014(2.0),
                s -> s.method_5805() && soldier.isEnemy(s)
                        && s.place() == Ramparts.Place.WALL && keep.equals(s.fortressKeep()))) {
            double d = soldier.method_5858(e);
            if (d < bd) { bd = d; best = e; }
        }
        return best;
    }

    /**
     * Is any living enemy of this keep standing at the given place of it?
     */
    private boolean defendersAt(Ramparts.Place place) {
        return !soldier.method_37908().method_8390(ClaySoldierEntity.class,
                new class_238(this.keep).method_1014(2.0),
                s -> s.method_5805() && soldier.isEnemy(s) && s.place() == place
                        && keep.equals(s.fortressKeep())).isEmpty();
    }

    /**
     * In the yard with the door broken: up to the roof while defenders hold it, else onto the
     * wall toward a defender there, else stand facing the keep.
     */
    private void upToTheRoof(@Nullable Ramparts ram) {
        if (soldier.hasRoute()) { soldier.followRoute(speed); return; }
        // Goes up only while the roof is held and a route to it is found. Otherwise the wall is
        // tried.
        if (ram != null && !soldier.method_5765() && defendersAt(Ramparts.Place.KEEP) && soldier.routeTo(ram, ram.roofIn())) return;
        ClaySoldierEntity on = null;
        if (ram != null && !soldier.method_5765()) on = wallDefender();
        if (on != null) {
            int post = ram.nearest(on.method_19538(),
                    n -> ram.node(n).kind() == Ramparts.Kind.WALK || ram.node(n).kind() == Ramparts.Kind.TOP);
            if (post >= 0 && soldier.routeTo(ram, post)) return;
        }
        // With nothing to route to, the soldier stops and faces the keep.
        soldier.method_5942().method_6340();
        soldier.method_5988().method_19615(class_243.method_24953(this.keep));
    }

    /**
     * On the roof: down into the yard while defenders hold it, else stand.
     */
    private void onTheRoof(Ramparts ram) {
        if (soldier.hasRoute()) { soldier.followRoute(speed); return; }
        // Goes down only while the yard has defenders and a route is found. Otherwise the soldier
        // stays on the roof.
        if (defendersAt(Ramparts.Place.YARD) && soldier.routeTo(ram, ram.gateIn())) return;
        soldier.method_5942().method_6340();
    }

    /**
     * The nearest enemy of this keep that stands on its wall or watches one of its wall sides,
     * unless it crowds this soldier out.
     */
    private @Nullable ClaySoldierEntity watcherToFight(class_3218 level) {
        ClaySoldierEntity best = null; double bd = Double.MAX_VALUE;
        // This soldier itself is excluded. A soldier that crowdedOut rejects is passed over even
        // when it is nearest.
        for (ClaySoldierEntity e : level.method_8390(ClaySoldierEntity.class,
                new class_238(this.keep).method_1014(2.0),
                s -> s.method_5805() && s != soldier && soldier.isEnemy(s) && keep.equals(s.fortressKeep())
                        && (s.place() == Ramparts.Place.WALL
                        || (keep.equals(s.watchKeep()) && ClayNexusBlockEntity.onWalls(s.watchSide())))
                        && !soldier.crowdedOut(s))) {
            double d = soldier.method_5858(e);
            if (d < bd) { bd = d; best = e; }
        }
        return best;
    }

    /**
     * Walk to the foot of the given side's ladder and, once there, route up to its post.
     */
    private void climb(Ramparts ram, int side) {
        class_243 foot = ram.node(ram.foot(side)).at();
        double d = soldier.method_19538().method_1022(foot);
        // 0.15 counts as standing on the foot, the same threshold overTheWalls uses for the top
        // node. Within 1.5 the soldier steers straight there with navigation stopped. Farther out,
        // it re-paths every 10 ticks or once the path is done.
        if (d <= Ramparts.ARRIVE_AT) {
            soldier.routeTo(ram, ram.post(side));
        }
        else if (d < 1.5) {
            soldier.method_5942().method_6340();
            soldier.method_5962().method_6239(foot.field_1352, foot.field_1351, foot.field_1350, speed);
        } else if (--repath <= 0 || soldier.method_5942().method_6357()) {
            repath = 10;
            soldier.method_5942().method_6337(foot.field_1352, foot.field_1351, foot.field_1350, speed);
        }
    }

    /**
     * The nearest side whose ladder is up and has a foot node, or {@code -1}.
     */
    static int ladderToClimb(ClaySoldierEntity soldier, Ramparts ram, ClayNexusBlockEntity nexus) {
        int best = -1; double bd = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            // A negative foot means the side has no foot node.
            if (!nexus.ladderUp(i) || ram.foot(i) < 0) continue;
            double d = soldier.method_5707(ram.node(ram.foot(i)).at());
            if (d < bd) { bd = d; best = i; }
        }
        return best;
    }

    /**
     * A ladder-foot stand to spread out to when the gate stand is crowded, or {@code null}.
     */
    private @Nullable class_243 spreadSpot(
            class_3218 level, @Nullable Ramparts ram, ClayNexusBlockEntity nexus) {
        // With a way in there is nothing to spread for, so any spread stand is dropped.
        if (ram == null || wayIn(nexus)) { spreadTo = null; return null; }
        // A held stand is kept with up to 4 soldiers, while a new one is picked only with fewer
        // than 4. A stand picked with 3 there stays when a 4th arrives and is re-chosen at 5, so
        // stands don't flip back and forth.
        if (spreadTo != null && crowdAt(level, nexus, spreadTo) <= 4) return spreadTo;
        // the soldier himself does not count toward the crowd at the gate
        class_243 gate = ram.node(ram.gateOut()).at();
        boolean holding = near(soldier, gate);
        // Example: 4 at the gate including this soldier count as 3, so there is no spreading yet.
        // 5 including it count as 4, and it spreads.
        if (crowdAt(level, nexus, gate) - (holding ? 1 : 0) < 4) { spreadTo = null; return null; }
        class_243 best = null; double bd = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int pt = ram.foot(i);
            // A foot is skipped when the wall section with the same index has fallen.
            if (pt < 0 || nexus.wallHealth(i) <= 0f) continue;
            class_243 at = ram.node(pt).at();
            double d = soldier.method_5707(at);
            if (d < bd && crowdAt(level, nexus, at) < 4) { bd = d; best = at; }
        }
        // spreadTo ends null when every foot is crowded or fallen, and the soldier goes on pathing
        // to the keep.
        spreadTo = best;
        return best;
    }

    /** Whether the body stands within the crowd box around a point. */
    private static boolean near(class_1297 e, class_243 p) {
        // Uses the same box as crowdAt.
        return new class_238(p, p).method_1009(CROWD_NEAR, 1.0, CROWD_NEAR).method_994(e.method_5829());
    }

    /** How many living soldiers hostile to the nexus's team stand around a point; with no team,
     *  every living soldier there counts. */
    private static int crowdAt(class_3218 level, ClayNexusBlockEntity nexus, class_243 p) {
        var team = nexus.team();
        return level.method_8390(ClaySoldierEntity.class,
                new class_238(p, p).method_1009(CROWD_NEAR, 1.0, CROWD_NEAR),
                s -> s.method_5805() && (team == null || s.isEnemyOfTeam(team))).size();
    }

    /** Whether a non-corner wall section has fallen. */
    static boolean wayIn(ClayNexusBlockEntity nexus) {
        // A fallen corner alone is no way in.
        for (int i = 0; i < Fortress.SECTIONS; i++) if (!Fortress.isCorner(i) && nexus.wallHealth(i) <= 0f) return true;
        return false;
    }

    /**
     * Within melee reach (REACH blocks) of the block's collision shape, or of its outline shape
     * when it has no collision.
     */
    private boolean touching(class_3218 level, class_2338 bp, class_1297 body) {
        class_2680 state = level.method_8320(bp);
        class_265 shape = state.method_26194(level, bp, class_3726.method_16195(body));
        // With no collision shape, the outline is used, so the block can still be struck.
        if (shape.method_1110()) shape = state.method_26218(level, bp);
        // Reach grows REACH sideways but only 0.1 up and down.
        class_238 reach = body.method_5829().method_1009(REACH, 0.1, REACH);
        for (class_238 box : shape.method_1090())
            if (box.method_996(bp).method_994(reach)) return true;
        return false;
    }

    /** The first enemy keep the registry lists within RANGE, or {@code null}. */
    static @Nullable class_2338 findKeep(ClaySoldierEntity soldier) {
        List<class_2338> candidates = NexusRegistry.near(soldier.method_37908(), soldier.method_19538(), RANGE);
        for (class_2338 cand : candidates) {
            if (enemyKeep(soldier, cand) != null) return cand;
        }
        return null;
    }

    /**
     * Squared distance to the nearest standing part of an enemy keep in range, or
     * {@code MAX_VALUE} when there is none or the soldier is a pacifist.
     */
    static double wallDistanceSqr(ClaySoldierEntity soldier) {
        // A pacifist is treated as having no keep in range.
        class_2338 k = soldier.isPacifist() ? null : findKeep(soldier);
        return k == null ? Double.MAX_VALUE : wallDistanceSqr(soldier, k);
    }

    private static double wallDistanceSqr(ClaySoldierEntity soldier, class_2338 k) {
        ClayNexusBlockEntity nx = enemyKeep(soldier, k);
        if (nx == null) return Double.MAX_VALUE;
        // only measured from outside the fortress
        if (Ramparts.placeOf(k, soldier.method_19538()) != Ramparts.Place.OUTSIDE) return Double.MAX_VALUE;
        // Starts from the keep block, then takes the minimum over each standing section and a
        // climbable ladder foot. Fallen sections are skipped.
        double best = soldier.method_5707(class_243.method_24955(k));
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            if (nx.wallHealth(i) <= 0f) continue;
            best = Math.min(best, soldier.method_5707(class_243.method_24955(Fortress.sectionPos(k, i))));
        }
        // a raised ladder's foot counts as a way in too
        Ramparts ram = Ramparts.at(soldier.method_37908(), k);
        // A rider is never given a ladder, matching the tick method, where a rider does not use
        // the ramparts.
        int up = (ram != null && !soldier.method_5765()) ? ladderToClimb(soldier, ram, nx) : -1;
        if (up >= 0) best = Math.min(best, soldier.method_5707(ram.node(ram.foot(up)).at()));
        return best;
    }

    /**
     * Is there an enemy keep nexus within range at all (regardless of who can reach it)?
     */
    static boolean enemyKeepWithin(ClaySoldierEntity soldier) {
        for (class_2338 cand : NexusRegistry.near(soldier.method_37908(), soldier.method_19538(), RANGE)) {
            // Unlike wallDistanceSqr, this ignores the soldier's place and whether it is a
            // pacifist.
            if (soldier.method_37908().method_8321(cand) instanceof ClayNexusBlockEntity nx
                    && soldier.method_37908().method_8320(cand).method_27852(CSBlocks.CLAY_NEXUS)) {
                var team = nx.team();
                if (team != null && soldier.isEnemyOfTeam(team)) return true;
            }
        }
        return false;
    }

    private @Nullable ClayNexusBlockEntity enemyKeep(class_2338 bp) {
        return enemyKeep(soldier, bp);
    }

    private static @Nullable ClayNexusBlockEntity enemyKeep(ClaySoldierEntity soldier, class_2338 bp) {
        if (!(soldier.method_37908().method_8321(bp) instanceof ClayNexusBlockEntity nx)) return null;
        // A nexus block entity alone isn't enough; the block there must still be CLAY_NEXUS.
        if (!soldier.method_37908().method_8320(bp).method_27852(CSBlocks.CLAY_NEXUS)) return null;
        var t = nx.team();
        // A nexus with no team is never an enemy.
        return (t != null && soldier.isEnemyOfTeam(t)) ? nx : null;
    }
}
