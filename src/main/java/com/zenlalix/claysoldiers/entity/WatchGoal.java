package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Guard duty at the soldier's own keep: walk the ramparts to the assigned post,
 * hold it facing outward, and knock at a raised ladder on that side. When the
 * keep sallies, wall posts are exchanged for the nearest yard spot.
 */
public class WatchGoal extends class_1352 {

    /** Ticks between knocks at a ladder. */
    static final int KNOCK_EVERY = 10;

    /**
     * Squared, 0.3 is the 0.09 arrival test in the tick; 0.03 is the arrival distance at a door or
     * the gate.
     */
    static final double AT_POST = 0.3;

    static final double AT_DOOR = 0.03;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int ticksUntilKnock;
    private int ticksUntilNextPathRecalculation;

    public WatchGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // keep() clears the watch as a side effect once the keep is gone or no longer the
        // soldier's team.
        return this.soldier.method_5968() == null
                && !this.soldier.inTransit()
                && !this.soldier.method_5765()
                && keep() != null;
    }

    @Override
    public boolean method_6266() {
        // Same test as starting, so gaining a target, being in transit or riding ends the watch.
        return method_6264();
    }

    /**
     * The keep the soldier watches, if it is still a nexus of his team;
     * otherwise the watch is cleared and null returned.
     */
    private ClayNexusBlockEntity keep() {
        class_2338 pos = this.soldier.watchKeep();
        if (pos == null) return null;
        // The block entity must still be a nexus of the soldier's current team; otherwise the
        // watch resets, with side -1.
        if (this.soldier.method_37908().method_8321(pos) instanceof ClayNexusBlockEntity keep
                && keep.team() == this.soldier.getSoldierTeam()) return keep;
        this.soldier.setWatch(null, -1);
        return null;
    }

    @Override
    public void method_6269() {
        this.ticksUntilNextPathRecalculation = 0;
        // Zero, so the first tick may path and knock at once.
        this.ticksUntilKnock = 0;
    }

    @Override
    public void method_6270() {
        // Drops both the rampart route and the navigation path, so nothing carries over after the
        // watch ends.
        this.soldier.dropRoute();
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        ClayNexusBlockEntity keep = keep();
        Ramparts ramparts = keep == null ? null
                : Ramparts.at(this.soldier.method_37908(), keep.method_11016());
        // Does nothing without ramparts, or off the server, because hurtLadder needs a class_3218.
        // keep is non-null from here on, because ramparts is null whenever keep is.
        if (ramparts == null || !(this.soldier.method_37908() instanceof class_3218 level)) return;

        int side = this.soldier.watchSide();
        // side 7 takes a guard spot of its own, the others a fixed post
        int spot = side == ClayNexusBlockEntity.GUARD_POST
                ? ramparts.guardSpot(this.soldier.method_5667()) : ramparts.post(side);
        // sallying: a wall post becomes the nearest yard node
        boolean down = ClayNexusBlockEntity.onWalls(side) && keep.watchSallies();
        if (down) {
            class_243 wall = ramparts.node(spot).at();
            spot = ramparts.nearest(wall,
                    id -> ramparts.node(id).kind() == Ramparts.Kind.YARD);
        }

        class_243 post = ramparts.node(spot).at();

        // An active route comes first: the soldier follows it and skips the arrival and knock
        // logic.
        if (this.soldier.hasRoute()) {
            this.soldier.followRoute(this.speed);
            return;
        }

        double dx = post.field_1352 - this.soldier.method_23317();
        double dz = post.field_1350 - this.soldier.method_23321();
        // The place kind the soldier must stand in: yard when sallying, wall for wall sides, keep
        // for side 6, and yard otherwise.
        Ramparts.Place stands = down ? Ramparts.Place.YARD
                : ClayNexusBlockEntity.onWalls(side) ? Ramparts.Place.WALL
                : side == ClayNexusBlockEntity.KING_POST ? Ramparts.Place.KEEP
                : Ramparts.Place.YARD;
        // Arrived means the right place kind and within 0.3 horizontally. The soldier then edges
        // in at half speed until within 0.03 at a door or the gate, or 0.15 elsewhere.
        if (this.soldier.place() == stands && !(dx * dx + dz * dz > AT_POST * AT_POST)) {
            this.soldier.method_5942().method_6340();
            double arrive = ClayNexusBlockEntity.atDoor(side) || side == ramparts.gate()
                    ? AT_DOOR : ClaySoldierEntity.ARRIVE;
            if (dx * dx + dz * dz > arrive * arrive) {
                this.soldier.method_5962().method_6239(post.field_1352,
                        this.soldier.method_23318(), post.field_1350, this.speed * 0.5);
            }
            // The knock cooldown only counts down while the soldier is at the post.
            this.ticksUntilKnock = Math.max(0, this.ticksUntilKnock - 1);
            // face away from the keep's middle, or out through the gate at the door
            // or where the post sits on the middle
            class_243 keepMiddle = class_243.method_24955(keep.method_11016());
            class_243 out = post.method_1020(keepMiddle).method_18805(1, 0, 1);
            // A post on the keep's middle gives a near-zero offset with no usable direction, so
            // the gate direction is used; door sides always use it.
            if (out.method_1027() < 0.0001 || ClayNexusBlockEntity.atDoor(side)) {
                out = ramparts.node(ramparts.gateIn()).at().method_1020(keepMiddle);
            }
            // y is zeroed again because the gate offset keeps its height difference.
            out = out.method_18805(1, 0, 1).method_1029();
            if (!down && keep.ladderUp(side)) {
                // Looks 0.3 outward and 0.1 up from the post, and knocks every KNOCK_EVERY ticks
                // for meleeDamage.
                class_243 top = post.method_1019(out.method_1021(0.3)).method_1031(0, 0.1, 0);
                this.soldier.method_5988().method_19615(top);
                if (this.ticksUntilKnock == 0) {
                    this.ticksUntilKnock = KNOCK_EVERY;
                    this.soldier.method_6104(class_1268.field_5808);
                    keep.hurtLadder(level, side,
                            this.soldier.meleeDamage());
                }
            } else {
                // no ladder: look outward at eye height
                class_243 look = post.method_1019(out.method_1021(2));
                this.soldier.method_5988().method_20248(look.field_1352, this.soldier.method_23320(), look.field_1350);
            }
            return;
        }

        // Routing is retried at most every 20 ticks.
        if (--this.ticksUntilNextPathRecalculation <= 0) {
            this.ticksUntilNextPathRecalculation = 20;
            if (!this.soldier.routeTo(ramparts, spot)) {
                // sallying from the wall with no route: move straight to the yard spot
                if (down && this.soldier.place() == Ramparts.Place.WALL) {
                    this.soldier.method_5942().method_6340();
                    this.soldier.method_5859(post.field_1352, post.field_1351, post.field_1350);
                    return;
                }
                if (this.soldier.place() != Ramparts.Place.OUTSIDE
                        && keep.method_11016().equals(this.soldier.fortressKeep())) {
                    // inside this fortress: fall back to the nearest yard node
                    int yard = ramparts.nearest(this.soldier.method_19538(),
                            id -> ramparts.node(id).kind() == Ramparts.Kind.YARD);
                    // yard is -1 when no yard node exists. The 0.5 * 0.5 bound skips routing to a
                    // node the soldier already stands within 0.5 of.
                    if (yard >= 0 && this.soldier.method_19538()
                            .method_1025(ramparts.node(yard).at()) > 0.5 * 0.5) {
                        this.soldier.routeTo(ramparts, yard);
                    }
                } else {
                    // otherwise make for the outer gate node
                    class_243 gate = ramparts.node(ramparts.gateOut()).at();
                    if (!this.soldier.walkOrStepOut(gate, keep.method_11016(), this.speed)) {
                        this.ticksUntilNextPathRecalculation = 1;    // try again next tick
                    }
                }
            }
        }
    }
}
