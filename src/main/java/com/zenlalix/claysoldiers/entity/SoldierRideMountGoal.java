/*
 * Leads a soldier on foot with no target to the nearest living, riderless clay mount and has him
 * ride it. The start check picks the mount with findMount and stores it in wanted. The start step
 * puts the soldier on an errand, each tick steers toward wanted until it is within MOUNT_RANGE and
 * then mounts, and the stop step clears wanted, ends the errand and halts navigation. The goal
 * ends once the soldier rides anything, or the mount dies or gains a rider.
 */
package com.zenlalix.claysoldiers.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;

import org.jspecify.annotations.Nullable;

/**
 * Walk to a riderless clay mount and climb on. Only runs while the soldier is
 * on foot and has no target; it claims the move and look flags.
 */
public class SoldierRideMountGoal extends class_1352 {

    /**
     * The search box is the soldier's bounding box grown by this many blocks on every side, so it
     * is a cube rather than a sphere.
     */
    private static final double SEARCH_RANGE = 12.0;
    private static final double MOUNT_RANGE = 1.0;

    /**
     * Closer than this, pathing is dropped and the move control heads straight at the mount each
     * tick.
     */
    private static final double DIRECT_APPROACH_RANGE = 3.0;

    private final ClaySoldierEntity soldier;
    private final double speedModifier;

    /**
     * Null until the start check finds a mount, and set back to null when the goal stops.
     */
    private ClayMountEntity wanted;
    private int ticksUntilNextPathRecalculation;

    public SoldierRideMountGoal(ClaySoldierEntity soldier, double speedModifier) {
        this.soldier = soldier;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // The target check keeps this goal out of the way of combat.
        if (this.soldier.method_5765() || this.soldier.method_5968() != null) return false;
        this.wanted = findMount(this.soldier);
        // beforeRival is given the squared distance to the chosen mount.
        return this.wanted != null && this.soldier.beforeRival(this.soldier.method_5858(this.wanted));
    }

    @Override
    public boolean method_6266() {
        return !this.soldier.method_5765()
                && this.wanted != null
                && this.wanted.method_5805()
                && this.wanted.getRider() == null;
    }

    @Override
    public void method_6269() {
        // Zero makes the first tick beyond DIRECT_APPROACH_RANGE compute a path at once.
        this.ticksUntilNextPathRecalculation = 0;
        this.soldier.setOnErrand(true);
    }

    @Override
    public void method_6270() {
        this.wanted = null;
        this.soldier.setOnErrand(false);
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (this.wanted == null) return;

        this.soldier.method_5988().method_6226(this.wanted, 30.0f, 30.0f);

        // This is true distance, not squared; at 1.0 blocks or less the soldier mounts, and the
        // return skips the countdown.
        if (this.soldier.method_5739(this.wanted) <= MOUNT_RANGE) {
            this.soldier.method_5804(this.wanted);
            return;
        }

        // Floored at zero so the counter never goes negative while the soldier stays close.
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        // At a distance of 2.5 blocks the soldier moves straight at the mount; at 5 blocks a new
        // path is taken once every 10 ticks.
        if (this.soldier.method_5739(this.wanted) < DIRECT_APPROACH_RANGE) {
            this.soldier.method_5942().method_6340();
            this.soldier.method_5962().method_6239(
                    this.wanted.method_23317(), this.wanted.method_23318(),
                    this.wanted.method_23321(), this.speedModifier);
        } else if (this.ticksUntilNextPathRecalculation <= 0) {
            this.ticksUntilNextPathRecalculation = 10;
            this.soldier.method_5942().method_6335(this.wanted, this.speedModifier);
        }
    }

    /** The nearest living, riderless mount the soldier can reach on foot near his king. */
    static @Nullable ClayMountEntity findMount(ClaySoldierEntity soldier) {
        // A candidate must be alive, riderless, reachable on foot and near the king by the ERRAND
        // measure.
        List<ClayMountEntity> candidates = soldier.method_37908().method_8390(
                ClayMountEntity.class,
                soldier.method_5829().method_1014(SEARCH_RANGE),
                mount -> mount.method_5805()
                        && mount.getRider() == null
                        && soldier.reachesOnFoot(mount.method_19538())
                        && soldier.nearKing(mount.method_19538(), KingGuardGoal.ERRAND));
        // Squared distance orders candidates the same as true distance; an empty list gives null.
        return candidates.stream()
                .min(Comparator.comparingDouble(soldier::method_5858))
                .orElse(null);
    }
}
