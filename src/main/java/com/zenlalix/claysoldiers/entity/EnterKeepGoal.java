package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * The soldier goes back into its own team's keep.
 *
 * <p>A soldier already in the keep's yard, or standing at the gate, is taken in at once. Any other
 * soldier first follows its route or walks to the gate, and is taken in after {@link #GIVE_UP}
 * ticks wherever it stands.
 */
public class EnterKeepGoal extends class_1352 {

    /** Close enough to count as standing at the gate. */
    private static final double AT_GATE = 1.2;
    /** Ticks of walking after which the soldier is taken in regardless. */
    static final int GIVE_UP = 200;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int ticks;
    private int replan;

    public EnterKeepGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Unlike method_6266, starting also needs the soldier out of transit; once the goal is
        // running, transit does not stop it.
        return this.soldier.enterKeep() != null && !this.soldier.inTransit();
    }

    @Override
    public boolean method_6266() {
        return this.soldier.enterKeep() != null;
    }

    @Override
    public void method_6269() {
        this.ticks   = 0;
        this.replan  = 0;
        this.soldier.method_5980(null);
    }

    @Override
    public void method_6270() {
        this.soldier.dropRoute();
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_2338 home = this.soldier.enterKeep();
        if (home == null || !(this.soldier.method_37908() instanceof class_3218 level)) {
            return;
        }
        // No keep of its own team there any more: forget about going in.
        if (!(level.method_8321(home) instanceof ClayNexusBlockEntity keep)
                || keep.team() != this.soldier.getSoldierTeam()) {
            this.soldier.setEnterKeep(null);
            return;
        }

        Ramparts ramparts = Ramparts.at(level, home);
        if (ramparts == null) { this.soldier.setEnterKeep(null); return; }

        this.soldier.method_5980(null);

        Ramparts.Place place = this.soldier.place();
        // The yard only counts when it belongs to this same keep; a soldier in another fortress's
        // yard still has to walk to the gate.
        boolean inCourt = place == Ramparts.Place.YARD && home.equals(this.soldier.fortressKeep());
        class_243 door = ramparts.node(ramparts.gateOut()).at();

        // Compared squared, so within 1.2 blocks means under 1.44.
        boolean atGate = inCourt || this.soldier.method_19538().method_1025(door) < AT_GATE * AT_GATE;
        // ticks rises only on ticks spent away from the gate, before any walking, so the 201st
        // such tick takes the soldier in.
        if (atGate || ++this.ticks > GIVE_UP) {
            keep.takeIn(level, this.soldier);
            return;
        }

        if (this.soldier.hasRoute()) {
            this.soldier.followRoute(this.speed);
            return;
        }

        // replan starts at 0, so the first tick without a route plans at once; after that it plans
        // every 20 ticks.
        if (--this.replan <= 0) {
            this.replan = 20;
            // Outside, or no route from inside: walk to the gate directly.
            if (place == Ramparts.Place.OUTSIDE || !this.soldier.routeTo(ramparts, ramparts.gateIn())) {
                // A failed walk sets replan to 1, so the next tick tries again instead of waiting
                // 20.
                if (!this.soldier.walkOrStepOut(door, home, this.speed)) this.replan = 1;
            }
        }
    }
}
