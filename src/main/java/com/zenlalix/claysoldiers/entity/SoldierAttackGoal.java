package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5532;

public class SoldierAttackGoal extends class_1352 {
    /**
     * Ticks between blows. start sets the counter to 0, so the first blow in reach lands at once.
     */
    private static final int ATTACK_INTERVAL = 5;
    private static final double REACH = 0.9;
    /** within this distance and in sight, the soldier steers straight at the target */
    private static final double DIRECT_APPROACH_RANGE = 3.0;
    /** a thrower backs off from a faster target only while closer than this */
    private static final double HOLD_OFF = 8.0;
    /** the farthest distance at which a thrower holds off instead of closing in */
    static final double THROW_RANGE = 10.0;
    /** the nearest distance at which a thrower holds off */
    private static final double CAUGHT = 1.5;
    /** navigation speed when backing off */
    private static final double BACK_OFF_SPEED = 1.1;
    /** how far a single back-off step goes */
    private static final double BACK_OFF_STEP = 3.0;
    /** inside a fortress, the distance within which a target in sight is walked at directly */
    private static final double INSIDE_DIRECT = 1.0;
    private int ticksUntilNextRoute;
    /**
     * -1 means no route goal. It is kept across ticks, so the same node is not routed to again.
     */
    private int routeGoal = -1;

    private final ClaySoldierEntity soldier;
    private final double speedModifier;

    private int ticksUntilNextAttack;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextBackOff;

    public SoldierAttackGoal(ClaySoldierEntity soldier, double speedModifier) {
        this.soldier = soldier;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = soldier.method_5968();
        // The continue test repeats this one, so the goal ends on the tick the target dies or is
        // cleared, or the soldier turns ladderman or goes into transit.
        return target != null && target.method_5805() && !soldier.isLadderman() && !soldier.inTransit();
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6269() {
        soldier.method_19540(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void method_6270() {
        soldier.method_19540(false);
        soldier.method_5942().method_6340();
        // drop any half-walked fortress route, so the next route starts from where the soldier stands
        soldier.dropRoute();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = soldier.method_5968();
        if (target == null) return;
        soldier.method_5988().method_6226(target, 30.0f, 30.0f);
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        double distance = soldier.method_5739(target);

        // inReach is taken before any movement this tick, and it also gates the blow at the end.
        boolean inReach = distance < REACH;
        // on different ground there is no way to walk to the target
        if (!soldier.sameGround(target)) {
            soldier.method_5942().method_6340();
        // inside a fortress, a target that is not close and in sight is reached along the rampart route
        } else if (soldier.place() != Ramparts.Place.OUTSIDE && !inReach
                && (distance > INSIDE_DIRECT || !soldier.method_5985().method_6369(target))) {
            // re-route every 10 ticks, or at once when there is no route
            if (--ticksUntilNextRoute <= 0 || !soldier.hasRoute()) {
                ticksUntilNextRoute = 10;
                class_2338 k = soldier.fortressKeep();
                Ramparts ram = k == null ? null : Ramparts.at(soldier.method_37908(), k);
                if (ram != null) {
                    Ramparts.Place wherePlace = soldier.place();
                    // only nodes of the part of the fortress the soldier stands on
                    int goal = ram.nearest(target.method_19538(), n -> switch (ram.node(n).kind()) {
                        case WALK, TOP -> wherePlace == Ramparts.Place.WALL;
                        case YARD, DOOR -> wherePlace == Ramparts.Place.YARD;
                        case ROOF -> wherePlace == Ramparts.Place.KEEP;
                        default -> false;
                    });
                    // The same goal with a route still running is not routed again, so every 10
                    // ticks only a changed nearest node restarts the route.
                    if (goal >= 0 && (goal != routeGoal || !soldier.hasRoute())) {
                        routeGoal = goal;
                        soldier.routeTo(ram, goal);
                    }
                }
            }
            // When no route step is taken, the soldier steers straight at the target.
            if (!soldier.followRoute(speedModifier)) {
                soldier.method_5962().method_6239(
                        target.method_23317(), target.method_23318(), target.method_23321(), this.speedModifier);
            }
        } else if (standsOff(target, distance)) {
            // back away from a target fast enough to catch up, unless that strays from the king
            if (distance < HOLD_OFF && catchesUp(target) && !soldier.strayedFromKing()) {
                // One back-off path is set per 10 ticks, or sooner once the current path is done.
                if (--ticksUntilNextBackOff <= 0 || soldier.method_5942().method_6357()) {
                    ticksUntilNextBackOff = 10;
                    class_243 from = soldier.method_19538();
                    // The flattened direction from target to soldier, scaled to BACK_OFF_STEP.
                    // With the soldier at (0,64,0) and the target at (2,64,0), back is (-3,64,0).
                    class_243 back = from.method_1020(target.method_19538())
                            .method_18805(1, 0, 1).method_1029().method_1021(BACK_OFF_STEP).method_1019(from);
                    if (!soldier.method_5942().method_6337(back.field_1352, back.field_1351, back.field_1350, BACK_OFF_SPEED)) {
                        // no path straight back: try a random spot away from the target
                        class_243 away = class_5532.method_31511(soldier, 5, 2, target.method_19538());
                        // only a spot farther from the target than the soldier is now
                        if (away != null && target.method_5707(away) > target.method_5858(soldier)) {
                            soldier.method_5942().method_6337(away.field_1352, away.field_1351, away.field_1350, BACK_OFF_SPEED);
                        }
                    }
                }
            } else {
                // Within throw range but not backing off, the soldier stands still.
                soldier.method_5942().method_6340();
            }
        } else if (soldier.throwsFromKing(target)) {
            soldier.method_5942().method_6340();
        } else if (!inReach) {
            if (distance < DIRECT_APPROACH_RANGE && soldier.method_5985().method_6369(target)) {
                // close and in sight: steer straight at the target
                soldier.method_5942().method_6340();
                soldier.method_5962().method_6239(
                        target.method_23317(), target.method_23318(), target.method_23321(), speedModifier);
            } else if (ticksUntilNextPathRecalculation <= 0) {
                // Path recalculation waits 4 to 7 ticks, varied per soldier.
                ticksUntilNextPathRecalculation = 4 + soldier.method_6051().method_43048(4);
                soldier.method_5942().method_6335(target, this.speedModifier);
            }
        }

        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack <= 0 && inReach && canDamage(target)) {
            ticksUntilNextAttack = ATTACK_INTERVAL;
            soldier.method_6104(class_1268.field_5808);
            // The swing shows on any level, but the hit is only dealt on a class_3218 level.
            if (soldier.method_37908() instanceof class_3218) {
                soldier.method_6121(target);
            }
        }
    }

    /**
     * Whether a soldier with something to throw holds off the target instead of closing in:
     * between {@link #CAUGHT} and {@link #THROW_RANGE} and in sight.
     */
    private boolean standsOff(class_1309 t, double dist) {
        if (!soldier.hasThrowable() || dist < CAUGHT) return false;
        if (dist > THROW_RANGE) return false;
        return soldier.method_5985().method_6369(t);
    }

    /**
     * Whether the target, at this goal's speed, outpaces the soldier.
     */
    private boolean catchesUp(class_1309 target) {
        // Only the target's pace is scaled by this goal's speed. Example: target pace 0.3 at speed
        // 1.0 against soldier pace 0.25 gives 0.3 > 0.275, so the target catches up.
        return pace(target) * speedModifier > pace(soldier) * 1.1;
    }

    /** Movement speed of the entity, or of the vehicle it ultimately rides. */
    private static double pace(class_1309 body) {
        class_1309 mover = body.method_5668() instanceof class_1309 ridden ? ridden : body;
        return mover.method_26825(class_5134.field_23719);
    }

    /** Whether a blow may land now: always while the target's hurt time is at most 10, else only
     *  on a clay soldier last hurt by someone else, with a harder blow than its last one. */
    private boolean canDamage(class_1309 target) {
        // Above 10, a target that is not a clay soldier, or one this soldier hurt last, takes no
        // blow.
        if (target.field_6008 <= 10) return true;
        return target instanceof ClaySoldierEntity enemy
                && (target.method_6065() != soldier
                    && soldier.meleeDamage() > enemy.lastBlow());
    }
}
