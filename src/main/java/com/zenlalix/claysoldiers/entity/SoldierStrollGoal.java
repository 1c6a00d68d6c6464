package com.zenlalix.claysoldiers.entity;

import net.minecraft.class_1394;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_5534;

import org.jspecify.annotations.Nullable;

/**
 * Idle wandering kept near the rally point. Only runs for a soldier with a rally
 * point and neither a king nor a home keep; a soldier outside the radius walks
 * back toward the point, and one inside only picks spots within it.
 */
public class SoldierStrollGoal extends class_1394 {

    private final ClaySoldierEntity soldier;

    public SoldierStrollGoal(ClaySoldierEntity soldier, double speedModifier) {
        super(soldier, speedModifier);
        this.soldier = soldier;
    }

    @Override
    public boolean method_6264() {
        // With no centre the goal never starts. That covers a soldier with a king, a home keep, or
        // no rally point.
        class_243 centre = centre();
        if (centre == null) return false;
        // outside the radius: head back without waiting on the random chance
        if (horizontal(this.soldier.method_19538(), centre) > radius()) this.method_6304();
        return super.method_6264();
    }

    /** The rally point, if the soldier has neither a king nor a home keep. */
    private @Nullable class_243 centre() {
        class_2338 spot = this.soldier.king() == null && this.soldier.homeKeep() == null
                ? this.soldier.rallyPoint() : null;
        return spot == null ? null : class_243.method_24955(spot);
    }

    private double radius() {
        // The radius is a fixed 4 blocks, measured horizontally only.
        return RallyGoal.ROAM;
    }

    @Override
    protected @Nullable class_243 method_6302() {
        class_243 centre = centre();
        if (centre == null) return null;
        double radius = radius();
        if (horizontal(this.soldier.method_19538(), centre) > radius) {
            // Outside the radius, the spot is picked with class_5534 toward the centre instead of
            // at random.
            return class_5534.method_31528(this.soldier, 10, 7, centre);
        }
        // resample the vanilla pick until it lands within the radius; if none
        // does, stay put
        for (int i = 0; i < 10; i++) {
            // Up to 10 tries, each a fresh parent pick; a null pick counts as a miss.
            class_243 pos = super.method_6302();
            if (pos != null && horizontal(pos, centre) <= radius) return pos;
        }
        return null;
    }

    private static double horizontal(class_243 from, class_243 to) {
        // The y axis is ignored, so a point straight above the centre is at 0. Example: offsets
        // (3, 4) give 5.
        double dx = from.field_1352 - to.field_1352;
        double dz = from.field_1350 - to.field_1350;
        return Math.sqrt(dx * dx + dz * dz);
    }
}
