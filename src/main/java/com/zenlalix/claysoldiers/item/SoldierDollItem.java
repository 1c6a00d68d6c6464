package com.zenlalix.claysoldiers.item;

import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Places a clay soldier of its team on use; sneaking places a squad. In creative the stack is not
 * consumed and a full squad can be placed.
 */
public class SoldierDollItem extends class_1792 {

    private final SoldierTeam team;

    public SoldierDollItem(class_1792.class_1793 properties, SoldierTeam team) {
        super(properties);
        this.team = team;
    }

    public SoldierTeam team() {
        return team;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        // On the client, success is reported without placing. The server does the placing.
        if (!(level instanceof class_3218 serverLevel)) return class_1269.field_5812;

        class_1799 stack = context.method_8041();
        class_1657 player = context.method_8036();
        // Creative players may place a full squad and consume nothing. Everyone else is capped by
        // the stack count.
        boolean free = player != null && player.method_31549().field_7477;
        boolean squad = context.method_8046();
        List<class_243> spots = Muster.spots(serverLevel, context, squad,
                free ? Muster.SQUAD : stack.method_7947(), CSEntities.CLAY_SOLDIER.method_18386());

        float facing = Muster.facing(context);
        int placed = 0;
        for (class_243 at : spots) {
            if (place(serverLevel, team, at.field_1352, at.field_1351, at.field_1350, facing) != null) placed++;
        }
        // Fails when no soldier spawned, so nothing is consumed and no cooldown starts.
        if (placed == 0) return class_1269.field_5814;

        // The cooldown applies only to squads and lasts a fixed SQUAD_REST ticks.
        if (squad && player != null) player.method_7357().method_7906(stack.method_7909(), Muster.SQUAD_REST);
        // Only soldiers that actually spawned are consumed, which can be fewer than the spots
        // found.
        if (!free) stack.method_7934(placed);
        return class_1269.field_5812;
    }

    /** Stand one soldier of this team up at a point, facing a random way. Null if the spawn failed. */
    public static ClaySoldierEntity place(class_3218 level, SoldierTeam team, double x, double y, double z) {
        // Used without a player, for example by a dispenser: the facing is a random 0 to 360
        // degrees.
        return place(level, team, x, y, z, level.method_8409().method_43057() * 360f);
    }

    /** Stand one soldier of this team up at a point, at a set facing. Null if the spawn failed. */
    public static ClaySoldierEntity place(class_3218 level, SoldierTeam team, double x, double y, double z, float facing) {
        ClaySoldierEntity soldier = CSEntities.CLAY_SOLDIER.method_5883(level);
        if (soldier == null) return null;
        soldier.setTeam(team);
        soldier.method_5808(x, y, z, facing, 0f);
        // Head and body get the same yaw as the position, so the soldier faces one way.
        soldier.method_5847(facing);
        soldier.method_5636(facing);
        level.method_8649(soldier);
        return soldier;
    }
}
