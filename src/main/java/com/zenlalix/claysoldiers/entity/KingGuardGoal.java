package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import java.util.EnumSet;

import net.minecraft.class_1352;

/**
 * Follow the king.
 *
 * <p>A soldier with a king that has strayed more than three blocks from him walks back until it is
 * within {@link #NEAR}. A soldier with a target, a watch, a rally leader or in transit does not.
 */
public class KingGuardGoal extends class_1352 {

    /** Close enough to the king to stop following. */
    static final double NEAR = 2.0;
    static final double ERRAND = 2.5;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int repath;

    public KingGuardGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private boolean free() {
        return this.soldier.king() != null
            && this.soldier.method_5968() == null
            && this.soldier.watchKeep() == null
            && !this.soldier.inTransit()
            && this.soldier.rallyLeader() == null;
    }

    @Override
    public boolean method_6264() {
        // Start only once more than three blocks away.
        return free() && this.soldier.method_5858(this.soldier.king())
                > SoldierUpgrade.GUARD_IDLE * SoldierUpgrade.GUARD_IDLE;
    }

    @Override
    public boolean method_6266() {
        // Starts beyond 3 blocks (9.0 squared) but keeps going until within NEAR, 2 blocks (4.0
        // squared), so it does not switch on and off at one distance.
        return free() && this.soldier.method_5858(this.soldier.king()) > NEAR * NEAR;
    }

    @Override
    public void method_6269() {
        this.repath = 0;
        this.soldier.setCatchingUp(true);
    }

    @Override
    public void method_6270() {
        this.soldier.setCatchingUp(false);
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        ClaySoldierEntity king = this.soldier.king();
        // With no king the tick does nothing.
        if (king == null) return;

        this.soldier.method_5988().method_6226(king, 30, 30);

        // The soldier looks at the king every tick but repaths only every 10 ticks; repath starts
        // at 0, so the first tick paths at once.
        if (--this.repath > 0) return;
        this.repath = 10;
        this.soldier.method_5942().method_6335(king, this.speed);
    }
}
