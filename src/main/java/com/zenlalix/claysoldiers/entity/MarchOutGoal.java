package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_11;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Walk to the soldier's march target.
 *
 * <p>A soldier in the yard of its home keep whose exit is the postern follows the marked route out
 * through the postern instead; otherwise it paths to the target and stops within {@link #ARRIVED}.
 * Either way the march ends when the goal stops.
 */
public class MarchOutGoal extends class_1352 {

    /**
     * Measured on x and z only; height does not count towards arriving.
     */
    private static final double ARRIVED = 0.5;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private boolean arrived;
    private boolean viaPostern;

    public MarchOutGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return this.soldier.marchTo() != null && this.soldier.method_5668().method_24828();
    }

    @Override
    public void method_6269() {
        this.arrived = false;
        this.viaPostern = false;

        // In the yard with the postern as exit: take the marked route out through it.
        class_2338 home = this.soldier.nexusHome();
        Ramparts ramparts = home == null ? null : Ramparts.at(this.soldier.method_37908(), home);
        // routeTo is tried last, only when the other tests pass; if it finds no route, the soldier
        // falls back to ordinary pathing below.
        if (ramparts != null && this.soldier.place() == Ramparts.Place.YARD
            && this.soldier.exitOf(ramparts) == ramparts.posternOut()
            && this.soldier.routeTo(ramparts, ramparts.posternOut())) {
            this.viaPostern = true;
            return;
        }

        class_243 to = this.soldier.marchTo();
        class_11 path = to == null ? null : this.soldier.method_5942().method_6348(class_2338.method_49638(to), 0);
        if (path == null || !this.soldier.method_5942().method_6334(path, this.speed)) {
            this.soldier.endMarch(); // no path: drop the march
        }
    }

    @Override
    public boolean method_6266() {
        // On the postern route the goal runs while the route lasts; arrived and the path are not
        // checked.
        if (this.viaPostern) return this.soldier.hasRoute();
        return this.soldier.marchTo() != null && !this.arrived && !this.soldier.method_5942().method_6357();
    }

    @Override
    public void method_6268() {
        if (this.viaPostern) {
            this.soldier.followRoute(this.speed);
            return;
        }
        class_243 to = this.soldier.marchTo();
        if (to != null) {
            double dx = to.field_1352 - this.soldier.method_23317();
            double dz = to.field_1350 - this.soldier.method_23321();
            // Squared against 0.25: dx 0.3 and dz 0.3 give 0.18, which counts as arrived.
            this.arrived = dx * dx + dz * dz < ARRIVED * ARRIVED;
        }
    }

    @Override
    public void method_6270() {
        // A postern march always ends in a stroll, however the route ended.
        if (this.viaPostern) {
            this.viaPostern = false;
            this.soldier.endMarch();
            this.soldier.strollNow();
            return;
        }
        // Stroll on only if the march got there or the path ran out.
        boolean there = this.arrived || this.soldier.method_5942().method_6357();
        this.soldier.endMarch();
        if (there) this.soldier.strollNow();
    }
}
