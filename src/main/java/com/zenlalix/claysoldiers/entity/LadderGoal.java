package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Ramparts;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * A ladderman sets a ladder, then keeps out of the way.
 *
 * <ul>
 *   <li>While a wall of the keep under siege still wants a ladder, it walks to the foot of the
 *       nearest such wall, sets the ladder there and routes to that wall's post.</li>
 *   <li>With no wall wanting a ladder, it stands {@link #BACK} blocks behind the middle of its
 *       nearby mates, away from the nearest enemy.</li>
 * </ul>
 */
public class LadderGoal extends class_1352 {

    /** How far behind the mates' middle the ladderman stands, away from the enemy. */
    static final double BACK = 3.0;
    /** Close enough to the spot behind the mates. */
    static final double NEAR = 1.5;
    /** Radius searched for mates. */
    static final double MATES = 16.0;
    /** Radius searched for enemies. */
    static final double ENEMIES = 24.0;
    /** Closer than this the soldier is moved straight at the target instead of pathing. */
    static final double LAST_STRETCH = 1.5;

    private final ClaySoldierEntity soldier;
    private final double speed;
    private int repath;

    public LadderGoal(ClaySoldierEntity soldier, double speed) {
        this.soldier = soldier;
        this.speed = speed;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // A ladderman with a king, or one in transit, does not run this goal.
        return this.soldier.isLadderman() && !this.soldier.method_5765() && !this.soldier.inTransit()
            && this.soldier.king() == null;
    }

    @Override
    public boolean method_6266() {
        // Same test as method_6264, so the goal stops as soon as any of those conditions changes.
        return method_6264();
    }

    @Override
    public void method_6269() {
        this.repath = 0;
    }

    @Override
    public void method_6270() {
        this.soldier.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (!(this.soldier.method_37908() instanceof class_3218 level)) return;
        this.repath = Math.max(0, this.repath - 1);

        // Find the keep under siege and the wall that wants a ladder.
        class_2338 castlePos = SiegeNexusGoal.findKeep(this.soldier);
        ClayNexusBlockEntity castle = castlePos != null
            && level.method_8321(castlePos) instanceof ClayNexusBlockEntity k ? k : null;
        Ramparts ramparts = castle == null ? null : Ramparts.at(level, castlePos);
        // side is -1 with no keep under siege, no ramparts, or no wall wanting a ladder; all three
        // fall back to keepToTheBack.
        int side = ramparts == null ? -1 : wallToLadder(ramparts, castle);

        // No wall wants a ladder: keep to the back.
        if (side < 0) { keepToTheBack(level); return; }

        class_243 foot = ramparts.node(ramparts.foot(side)).at();
        double d = this.soldier.method_19538().method_1022(foot);

        // Much tighter than LAST_STRETCH: walkTo keeps moving it straight in until it is within
        // 0.15 of the foot.
        if (d > Ramparts.ARRIVE_AT) { // not yet at the wall's foot
            walkTo(foot, d);
            return;
        }

        // At the foot: set the ladder, then route to the wall's post.
        if (castle.placeLadder(level, side)) {
            // Reached only when placeLadder returns true; on false nothing is spent and the
            // soldier tries again from the foot next tick.
            this.soldier.spendLadder();
            this.soldier.routeTo(ramparts, ramparts.post(side));
        }
    }

    /** The nearest wall, other than the gate's, that still stands and has no ladder; -1 if none. */
    private int wallToLadder(Ramparts ramparts, ClayNexusBlockEntity castle) {
        int pick = -1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            if (i == ramparts.gateIndex() || castle.wallHealth(i) <= 0f
                || castle.ladderUp(i)) continue;
            double d2 = this.soldier.method_5707(ramparts.node(ramparts.foot(i)).at());
            if (d2 < best) { best = d2; pick = i; }
        }
        return pick;
    }

    /** Path to {@code to}, or over the last stretch move straight at it. */
    private void walkTo(class_243 to, double distance) {
        if (distance < LAST_STRETCH) {
            this.soldier.method_5942().method_6340();
            this.soldier.method_5962().method_6239(to.field_1352, to.field_1351, to.field_1350, this.speed);
        }
        else if (this.repath == 0 || this.soldier.method_5942().method_6357()) {
            // Reached when the 10-tick timer has run out or method_6357 holds, whichever comes
            // first.
            this.repath = 10;
            this.soldier.method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, this.speed);
        }
    }

    /** Stand behind the middle of the nearby mates, away from the nearest enemy. */
    private void keepToTheBack(class_3218 level) {
        List<ClaySoldierEntity> mates = level.method_8390(ClaySoldierEntity.class,
            this.soldier.method_5829().method_1014(MATES),
            m -> m != this.soldier && m.method_5805() && m.getSoldierTeam() == this.soldier.getSoldierTeam()
                && !m.isLadderman());

        if (mates.isEmpty()) { this.soldier.method_5942().method_6340(); return; }

        class_243 mid = class_243.field_1353;
        for (ClaySoldierEntity m : mates) mid = mid.method_1019(m.method_19538());
        // The plain mean of the mates' positions: mates at x = 0 and x = 4 give x = 2.
        mid = mid.method_1021(1.0 / mates.size());

        ClaySoldierEntity near = null;
        // Enemies are searched around the soldier but measured from mid, and they count only
        // within ENEMIES of mid.
        double best = ENEMIES * ENEMIES;
        for (ClaySoldierEntity e : level.method_8390(ClaySoldierEntity.class,
                this.soldier.method_5829().method_1014(ENEMIES),
                e -> e.method_5805() && e.isEnemy(this.soldier))) {
            double d2 = e.method_5707(mid);
            if (d2 < best) { best = d2; near = e; }
        }

        class_243 spot = mid;
        if (near != null) {
            // Directly away from the nearest enemy, kept on the ground plane.
            class_243 away = mid.method_1020(near.method_19538()).method_18805(1, 0, 1);
            // An enemy almost exactly at mid gives no direction, so the spot stays at mid. With
            // mid at (2, 64, 0) and the enemy at (2, 64, 4), the spot is (2, 64, -3).
            if (away.method_1027() > 1e-4) spot = mid.method_1019(away.method_1029().method_1021(BACK));
        }

        double d = this.soldier.method_19538().method_1022(spot);
        // Only called beyond NEAR, which equals LAST_STRETCH, so from here walkTo always paths
        // instead of moving straight.
        if (d > NEAR) walkTo(spot, d);
        else this.soldier.method_5942().method_6340();
    }
}
