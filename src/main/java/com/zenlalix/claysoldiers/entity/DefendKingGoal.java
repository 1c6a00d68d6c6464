package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.jspecify.annotations.Nullable;

/** Soldiers with nothing else to do defend their home keep: up to the roof when the king is in
 *  danger, otherwise to the gate. */
public class DefendKingGoal extends class_1352 {

    private final ClaySoldierEntity soldier;
    private final double speed;
    /**
     * Ticks until the next route attempt. Starting at 0 makes the first tick plan at once.
     */
    private int replan;

    public DefendKingGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    private @Nullable ClayNexusBlockEntity keep() {
        class_2338 pos = soldier.homeKeep();
        if (pos == null) return null;
        // Only a keep of the soldier's own team counts; a missing or changed block entity gives
        // null and ends the goal.
        return soldier.method_37908().method_8321(pos) instanceof ClayNexusBlockEntity k && k.team() == soldier.getSoldierTeam() ? k : null;
    }

    public boolean method_6264() {
        // A target, riding, being in transit or having a king all come first.
        if (soldier.method_5968() != null || soldier.method_5765() || soldier.inTransit() || soldier.king() != null) return false;
        ClayNexusBlockEntity keep = keep();
        if (keep == null) return false;
        class_2338 pos = keep.method_11016();
        // A soldier already watching this keep from its walls (or side 6) is left to it.
        if (pos.equals(soldier.watchKeep()) && (ClayNexusBlockEntity.onWalls(soldier.watchSide())
                || soldier.watchSide() == ClayNexusBlockEntity.KING_POST)) return false;
        if (keep.kingInDanger(soldier.method_37908().method_8510())) {
            // 256 is 16 squared, so only soldiers within 16 blocks of the keep's centre answer a
            // king in danger.
            return soldier.method_5707(class_243.method_24953(pos)) < 256.0D;
        }
        // Otherwise only soldiers already in the keep whose fortress keep is this one stand guard.
        return soldier.place() == Ramparts.Place.KEEP && pos.equals(soldier.fortressKeep());
    }

    /**
     * The start check is repeated, so the goal stops as soon as any start condition fails.
     */
    public boolean method_6266() { return method_6264(); }

    public void method_6269() { replan = 0; }

    public void method_6270() { soldier.dropRoute(); soldier.method_5942().method_6340(); }

    public boolean method_38846() { return true; }

    public void method_6268() {
        ClayNexusBlockEntity keep = keep();
        Ramparts ramparts = keep == null ? null : Ramparts.at(soldier.method_37908(), keep.method_11016());
        if (ramparts == null) return;
        // A route across the ramparts already started is followed out.
        if (soldier.hasRoute()) {
            soldier.followRoute(speed);
            return;
        }
        boolean danger = keep.kingInDanger(soldier.method_37908().method_8510());
        // In danger, a defender already in the keep holds its place.
        if (danger && soldier.place() == Ramparts.Place.KEEP) {
            soldier.method_5942().method_6340();
            return;
        }
        // Up to the roof when the king is in danger, otherwise to the gate.
        int goal = danger ? ramparts.roofIn() : ramparts.gateIn();
        // Plans at most once every 20 ticks; between plans the last path keeps running.
        if (--replan <= 0) {
            replan = 20;
            // When no route across the ramparts is found, the soldier walks straight to the gate
            // node.
            if (!soldier.routeTo(ramparts, goal)) {
                class_243 to = ramparts.node(ramparts.gateIn()).at();
                soldier.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, speed);
            }
        }
    }
}
