/*
 * A fortress wall block whose state carries a horizontal facing, a corner flag, damage from 0 to 2
 * and ladder and postern flags. Its outline and collision shapes come from NexusShapes, chosen by
 * corner flag and facing, with full damage swapping in stumps and removing collision. Collision
 * also depends on who asks: projectiles, mounts, soldiers up on the wall and everything else each
 * get a different shape. Using the repair item forwards the repair to the keep's block entity,
 * found through Fortress.
 */
package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.port.InteractionResult;

import net.minecraft.class_10;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class NexusWallBlock extends class_2248 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 CORNER = class_2746.method_11825("corner");
    /**
     * Damage runs 0 to 2 and only 2 counts as broken, so a wall at 1 keeps its full outline and
     * collision.
     */
    public static final class_2758 DAMAGE = class_2758.method_11867("damage", 0, 2);
    public static final class_2746 LADDER = class_2746.method_11825("ladder");
    public static final class_2746 POSTERN = class_2746.method_11825("postern");

    public NexusWallBlock(class_4970.class_2251 properties) {
        super(properties);
        // The state definition is built from method_9515 during the superclass constructor, so all
        // five properties exist by the time this default state is set.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043) // NORTH default
                .method_11657(CORNER, false).method_11657(DAMAGE, 0)
                .method_11657(LADDER, false).method_11657(POSTERN, false));
    }

    /** A wall at full damage is broken down to its stumps. */
    static boolean broken(class_2680 state) {
        return state.method_11654(DAMAGE) >= 2;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_2350 facing = state.method_11654(FACING);
        boolean corner = state.method_11654(CORNER);
        // A broken wall still returns an outline, the stumps, so it can be seen and targeted
        // though it no longer collides.
        if (corner)
            return (broken(state) ? NexusShapes.CORNER_STUMPS : NexusShapes.CORNER_OUTLINE).get(facing);
        return (broken(state) ? NexusShapes.STUMPS_OUTLINE : NexusShapes.SIDE_OUTLINE).get(facing);
    }

    /** Broken walls don't collide; projectiles hit the outline; mounts get
     *  the soldier collision; soldiers up on the wall get the walk shape. */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Checked first, so rubble lets every entity through, projectiles and mounts included.
        if (broken(state)) return class_259.method_1073();
        // A projectile gets the outline, so one passing over a side wall above 9 px flies on
        // instead of striking the 24-px collision column.
        if (context instanceof class_3727 dc && dc.method_32480() instanceof class_1676)
            return method_9530(state, level, pos, context);
        boolean corner = state.method_11654(CORNER);
        if (NexusShapes.mount(context))
            return (corner ? NexusShapes.CORNER_SOLDIER_COLLISION : NexusShapes.SIDE_SOLDIER_COLLISION).get(state.method_11654(FACING));
        // Only soldiers pass this test; players and soldiers at the wall's foot fall through to
        // the 24-px collision.
        if (NexusShapes.upOnWall(context, pos))
            return (corner ? NexusShapes.CORNER_WALK : NexusShapes.SIDE_WALK).get(state.method_11654(FACING));
        return (corner ? NexusShapes.CORNER_COLLISION : NexusShapes.SIDE_COLLISION).get(state.method_11654(FACING));
    }

    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        // For every path type except class_10.field_48, only broken walls count as passable; for
        // that type no wall does.
        return type != class_10.field_48 && broken(state);
    }

    /** Using the repair item on a wall hands the repair to the keep the wall
     *  belongs to; any other item passes. */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        return InteractionResult.block(level, hand,
                () -> useItemOn(player.method_5998(hand), state, level, pos, player, hand, hit), null);
    }

    private InteractionResult useItemOn(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                              class_1657 player, class_1268 hand, class_3965 hit) {
        // Any stack other than the repair item returns TRY_WITH_EMPTY_HAND, so the use is passed
        // on.
        if (!stack.method_31574(class_1802.field_8600)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // The keep position is derived from the wall position, its facing and the corner flag; the
        // result is used only if a ClayNexusBlockEntity sits there.
        class_2338 nexus = Fortress.keepOf(pos, state.method_11654(FACING), state.method_11654(CORNER));
        if (level.method_8321(nexus) instanceof ClayNexusBlockEntity nx) {
            // The repair runs only on the server; the client still returns SUCCESS so both sides
            // report the use as handled.
            if (!level.method_8608())
                nx.repairWall(player, Fortress.indexOf(nexus, pos), stack);
            return level.method_8608() ? InteractionResult.SUCCESS
                    : InteractionResult.SUCCESS_SERVER;
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /**
     * Both answers are constants, independent of damage, corner or facing.
     */
    @Override public float method_9575(class_2680 state, class_1922 level, class_2338 pos) { return 1.0f; }
    @Override public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) { return true; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All five properties must be listed here, or setting them on the default state in the
        // constructor would fail.
        builder.method_11667(FACING, CORNER, DAMAGE, LADDER, POSTERN);
    }
}
