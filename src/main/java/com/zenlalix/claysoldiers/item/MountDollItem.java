package com.zenlalix.claysoldiers.item;

import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.mount.MountKind;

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
 * Places a clay mount of its kind and variant on use; sneaking places a squad. In creative the
 * stack is not consumed. A kind's last variant, when not obtainable, can turn up by rare chance.
 */
public class MountDollItem extends class_1792 {

    /** One in this many placed mounts comes up as the kind's hidden last variant. */
    private static final int RARE_CHANCE = 8192;

    private final MountKind kind;
    private final int variant;

    public MountDollItem(class_1792.class_1793 properties, MountKind kind, int variant) {
        super(properties);
        this.kind = kind;
        this.variant = variant;
    }

    public MountKind kind() {
        return kind;
    }

    public int variant() {
        return variant;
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
                free ? Muster.SQUAD : stack.method_7947(), CSEntities.CLAY_MOUNT.method_18386());

        float facing = Muster.facing(context);
        int placed = 0;
        for (class_243 at : spots) {
            if (place(serverLevel, kind, variant, at.field_1352, at.field_1351, at.field_1350, facing) != null) {
                placed++;
            }
        }
        // Fails when no mount spawned, so nothing is consumed and no cooldown starts.
        if (placed == 0) return class_1269.field_5814;

        // The cooldown applies only to squads and is fixed, however many were placed.
        if (squad && player != null) player.method_7357().method_7906(stack.method_7909(), Muster.SQUAD_REST);
        // Only mounts that actually spawned are consumed, which can be fewer than the spots found.
        if (!free) stack.method_7934(placed);
        return class_1269.field_5812;
    }

    /** Stand one mount up at a point, facing a random way. Null if the spawn failed. */
    public static ClayMountEntity place(class_3218 level, MountKind kind, int variant, double x, double y, double z) {
        // Used without a player, for example by a dispenser: the facing is a random 0 to 360
        // degrees.
        return place(level, kind, variant, x, y, z, level.method_8409().method_43057() * 360f);
    }

    /** Stand one mount up at a point, at a set facing. Null if the spawn failed. */
    public static ClayMountEntity place(class_3218 level, MountKind kind, int variant, double x, double y, double z, float facing) {
        ClayMountEntity mount = CSEntities.CLAY_MOUNT.method_5883(level);
        if (mount == null) return null;
        int chosen = variant;
        // The rare variant is always the last index. With 4 variants it is index 3, and it
        // replaces the requested one on a 1 in 8192 roll, but only when the kind marks it
        // unobtainable.
        int rare = kind.variants().length - 1;
        if (!kind.isObtainable(rare) && level.method_8409().method_43048(RARE_CHANCE) == 0) chosen = rare;
        mount.setMount(kind, chosen);
        mount.method_5808(x, y, z, facing, 0f);
        // Head and body get the same yaw as the position, so the whole figure faces one way.
        mount.method_5847(facing);
        mount.method_5636(facing);
        level.method_8649(mount);
        return mount;
    }
}
