/*
 * Follows a player who holds the team's rally item. The start check scans every player in the
 * soldier's level and keeps the nearest one in sight who is holding the item. The continue check
 * only re-tests the held item, the range and the soldier's freedom, not line of sight. While the
 * goal runs, the soldier looks at the leader each tick and re-paths to him every ten ticks.
 * Stopping clears the leader. A soldier with no home keep then gets its current block as its rally
 * point.
 */
package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.port.PortItems;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

import org.jspecify.annotations.Nullable;

/**
 * A soldier follows the nearest player in sight, within {@link #RANGE}, who holds the rally item
 * of the soldier's team in either hand.
 */
public class RallyGoal extends class_1352 {

    /**
     * Distances are compared squared and strictly, so a player exactly 16 blocks away is never
     * picked and ends an ongoing rally.
     */
    public static final double RANGE = 16.0;
    /** Close enough to stand beside a player again. */
    static final double FOLLOW_NEAR = 2.0;
    public static final double ROAM = 4.0;

    private final ClaySoldierEntity soldier;
    private final double speed;
    /**
     * Written by the start check, to null when no one qualifies, and read by the start method,
     * which relies on that check having just run.
     */
    private @Nullable class_1657 leader;
    private int repath;

    public RallyGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        // Claims both movement and looking, so no other goal that needs either runs beside this
        // one.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * The item that rallies a team: the team's dye for the colours, and a matching item for the
     * clay, melon, pumpkin, coal and redstone teams.
     */
    public static class_1792 rallyItem(SoldierTeam team) {
        // A switch expression over the enum with no default, so each team needs its own case. The
        // colour teams pass their dye colour to PortItems.DYE.pick.
        return switch (team) {
            case CLAY -> class_1802.field_19060;
            case RED -> PortItems.DYE.pick(class_1767.field_7964);
            case ORANGE -> PortItems.DYE.pick(class_1767.field_7946);
            case YELLOW -> PortItems.DYE.pick(class_1767.field_7947);
            case LIME -> PortItems.DYE.pick(class_1767.field_7961);
            case GREEN -> PortItems.DYE.pick(class_1767.field_7942);
            case CYAN -> PortItems.DYE.pick(class_1767.field_7955);
            case LIGHTBLUE -> PortItems.DYE.pick(class_1767.field_7951);
            case BLUE -> PortItems.DYE.pick(class_1767.field_7966);
            case PURPLE -> PortItems.DYE.pick(class_1767.field_7945);
            case MAGENTA -> PortItems.DYE.pick(class_1767.field_7958);
            case PINK -> PortItems.DYE.pick(class_1767.field_7954);
            case BROWN -> PortItems.DYE.pick(class_1767.field_7957);
            case BLACK -> PortItems.DYE.pick(class_1767.field_7963);
            case GRAY -> PortItems.DYE.pick(class_1767.field_7944);
            case WHITE -> PortItems.DYE.pick(class_1767.field_7952);
            case MELON -> class_1802.field_17522;
            case PUMPKIN -> class_1802.field_17518;
            case COAL -> class_1802.field_8797;
            case REDSTONE -> class_1802.field_8793;
        };
    }

    /** No target, no keep to watch, not in transit. */
    private boolean free() {
        return this.soldier.method_5968() == null && this.soldier.watchKeep() == null && !this.soldier.inTransit();
    }

    /** Whether the player, alive and not spectating, holds this soldier's rally item in either hand. */
    private boolean holding(class_1657 player) {
        class_1792 item = rallyItem(this.soldier.getSoldierTeam());
        return player.method_5805() && !player.method_7325()
            && (player.method_6047().method_31574(item) || player.method_6079().method_31574(item));
    }

    @Override
    public boolean method_6264() {
        if (!free()) return false;
        class_1657 nearest = null;
        // The search starts at the range limit, so only closer players can win. For example, a
        // player 10 blocks off gives 100, which is below 256 and is taken.
        double best = RANGE * RANGE;
        for (class_1657 player : this.soldier.method_37908().method_18456()) {
            double d2 = player.method_5858(this.soldier);
            if (d2 < best && holding(player) && this.soldier.method_6057(player)) { best = d2; nearest = player; }
        }
        this.leader = nearest;
        return nearest != null;
    }

    @Override
    public boolean method_6266() {
        return this.leader != null && free() && holding(this.leader)
            && this.leader.method_5858(this.soldier) < RANGE * RANGE;
    }

    @Override
    public void method_6269() {
        this.repath = 0;
        // Leaves guard duty before recording the leader, so following the player replaces any
        // guarding.
        this.soldier.leaveGuard();
        this.soldier.setRallyLeader(this.leader);
        this.soldier.setCatchingUp(true);
    }

    @Override
    public void method_6270() {
        this.soldier.setCatchingUp(false);
        this.soldier.setRallyLeader(null);
        this.soldier.method_5942().method_6340();
        // Without a home keep the soldier stays where it was led.
        if (this.soldier.homeKeep() == null) this.soldier.setRallyPoint(this.soldier.method_24515());
        this.leader = null;
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (this.leader == null) return;

        this.soldier.method_5988().method_6226(this.leader, 30, 30);

        // The counter starts at 0, so the first tick drops it to -1 and paths at once. After that
        // it paths every tenth tick.
        if (--this.repath > 0) return;
        this.repath = 10;

        // Within 2 blocks (4.0 squared) the soldier stops instead of crowding the player.
        if (this.soldier.method_5858(this.leader) > FOLLOW_NEAR * FOLLOW_NEAR) {
            this.soldier.method_5942().method_6335(this.leader, this.speed);
        } else {
            this.soldier.method_5942().method_6340();
        }
    }
}
