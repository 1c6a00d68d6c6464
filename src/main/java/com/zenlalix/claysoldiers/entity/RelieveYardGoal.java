package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.jspecify.annotations.Nullable;

// Sends soldiers near their home keep into its yard while an enemy is inside it.
public class RelieveYardGoal extends class_1352 {

    private static final double DISMOUNT_AT = 2.5D;      // riders dismount within this distance of the outer gate

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int replan;

    public RelieveYardGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    // the home keep, if it belongs to the soldier's team and has an enemy in its yard
    private @Nullable ClayNexusBlockEntity keep() {
        class_2338 pos = soldier.homeKeep();
        // Gives null for a home keep whose block entity isn't a nexus, that belongs to another
        // team, or that has no enemy in its yard.
        return pos != null && soldier.method_37908().method_8321(pos) instanceof ClayNexusBlockEntity nexus
                && nexus.team() == soldier.getSoldierTeam() && nexus.enemyInYard() ? nexus : null;
    }

    @Override
    public boolean method_6264() {
        if (soldier.method_5968() != null || soldier.inTransit() || soldier.watchKeep() != null
                || soldier.rallyLeader() != null
                || soldier.isPacifist() || soldier.king() != null) return false;
        ClayNexusBlockEntity keep = keep();
        double near = 16.0D;
        // Squared distances are compared, so within 16 blocks of the keep centre means below 256.
        return keep != null
                && soldier.method_5707(class_243.method_24953(keep.method_11016())) < near * near;
    }

    @Override
    public boolean method_6266() {
        // Repeating the start check ends the goal as soon as the yard is clear, a target appears,
        // or the soldier strays beyond 16 blocks.
        return method_6264();
    }

    @Override
    public void method_6269() {
        // With replan at 0 the first tick plans at once.
        replan = 0;
    }

    @Override
    public void method_6270() {
        soldier.dropRoute();
        soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        ClayNexusBlockEntity keep = keep();
        Ramparts ramparts = keep == null ? null : Ramparts.at(soldier.method_37908(), keep.method_11016());
        // Without a keep or ramparts the tick does nothing. A null keep also fails the continue
        // check.
        if (ramparts == null) return;

        if (soldier.hasRoute()) {
            soldier.followRoute(speed);
            return;
        }

        // already in this keep's yard
        if (soldier.place() == Ramparts.Place.YARD && keep.method_11016().equals(soldier.fortressKeep())) {
            // Navigation is stopped and the soldier holds position while the enemy stays in the
            // yard.
            soldier.method_5942().method_6340();
            return;
        }

        class_243 gate = ramparts.node(ramparts.gateOut()).at();
        // riders head for the outer gate and dismount there
        if (soldier.method_5765()) {
            // Compared squared: 2.5 blocks is 6.25.
            if (soldier.method_19538().method_1025(gate) < DISMOUNT_AT * DISMOUNT_AT) {
                soldier.method_5848();
            } else if (--replan <= 0) {
                // Riders re-navigate toward the gate every 20 ticks until close enough to
                // dismount.
                replan = 20;
                soldier.method_5942().method_6337(gate.field_1352, gate.field_1351, gate.field_1350, speed);
            }
            return;
        }

        if (--replan <= 0) {
            replan = 20;
            // neither the route in nor the walk to the gate could be started: retry next tick
            if (!soldier.routeTo(ramparts, ramparts.gateIn())
                    && !soldier.walkOrStepOut(gate, keep.method_11016(), speed)) {
                replan = 1;
            }
        }
    }
}
