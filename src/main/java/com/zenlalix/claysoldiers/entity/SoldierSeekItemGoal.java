/*
 * Leads a soldier with no target to the nearest dropped item it is interested in. The start check
 * picks the item with findItem and stores it in wanted. The start step puts the soldier on an
 * errand, and each tick only steers toward the item; nothing in this goal picks it up. The goal
 * keeps going while the soldier has no target and the item is alive, still of interest and not to
 * be yielded. When it stops, wanted is cleared, the errand ends and navigation halts.
 */
package com.zenlalix.claysoldiers.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_1542;

import org.jspecify.annotations.Nullable;

/**
 * Walk over to a dropped item the soldier is interested in. Only runs while the
 * soldier has no target, and gives up when the item should be yielded.
 */
public class SoldierSeekItemGoal extends class_1352 {

    /**
     * Each side of the soldier's bounding box is grown by 10 blocks, so the search area is a cube.
     */
    private static final double SEARCH_RANGE = 10.0;
    /**
     * Closer than this, the soldier walks straight at the item instead of following a path.
     */
    private static final double DIRECT_APPROACH_RANGE = 3.0;

    private final ClaySoldierEntity soldier;
    private final double speedModifier;

    /**
     * Null until the start check finds an item.
     */
    private class_1542 wanted;
    private int ticksUntilNextPathRecalculation;

    public SoldierSeekItemGoal(ClaySoldierEntity soldier, double speedModifier) {
        this.soldier = soldier;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.soldier.method_5968() != null) return false;
        this.wanted = findItem(this.soldier);
        // beforeRival is given the squared distance to the chosen item.
        return this.wanted != null && this.soldier.beforeRival(this.soldier.method_5858(this.wanted));
    }

    @Override
    public boolean method_6266() {
        // Interest and yielding are checked again each tick, so the soldier turns away once he no
        // longer wants the stack or should leave it.
        return this.soldier.method_5968() == null
                && this.wanted != null
                && this.wanted.method_5805()
                && this.soldier.isInterestedIn(this.wanted.method_6983())
                && !this.soldier.shouldYieldItem(this.wanted);
    }

    @Override
    public void method_6269() {
        // Zero makes the first tick beyond 3 blocks compute a path at once.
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

        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        // At 2 blocks the move control aims right at the item; at 6 blocks the path is renewed
        // once every 10 ticks.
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

    /** The nearest wanted item the soldier can reach on foot near his king, or null. */
    static @Nullable class_1542 findItem(ClaySoldierEntity soldier) {
        // Candidates must be alive, of interest, reachable on foot and near the king by the ERRAND
        // measure.
        List<class_1542> candidates = soldier.method_37908().method_8390(
                class_1542.class,
                soldier.method_5829().method_1014(SEARCH_RANGE),
                item -> item.method_5805()
                        && soldier.isInterestedIn(item.method_6983())
                        && soldier.reachesOnFoot(item.method_19538())
                        && soldier.nearKing(item.method_19538(), KingGuardGoal.ERRAND));
        // Squared distance orders candidates the same as true distance; with no candidates this
        // gives null.
        class_1542 nearest = candidates.stream()
                .min(Comparator.comparingDouble(soldier::method_5858))
                .orElse(null);
        // if the nearest item is to be yielded, take none rather than a farther one
        return nearest != null && soldier.shouldYieldItem(nearest) ? null : nearest;
    }
}
