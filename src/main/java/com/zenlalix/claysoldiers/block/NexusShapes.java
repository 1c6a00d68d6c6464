/*
 * Builds the pixel-space shapes that the fortress blocks return for outlines, collision and
 * walking, plus tests on the collision context that pick among them. Most shapes are written once
 * for a north-facing block as {x0, y0, z0, x1, y1, z1} boxes and passed to turned, which rotates
 * them into a map of four entries keyed by facing; callers then look up the block's facing, as
 * NexusWallBlock does. Every shape is built during static initialisation from NexusGeometry
 * constants and the keep-top layout in TOP, so TOP must stay declared above the keep shapes that
 * read it. The predicates inspect the entity behind an entity collision context, so a block can
 * hand soldiers and mounts different shapes from everyone else.
 */
package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_3726;
import net.minecraft.class_3727;

public final class NexusShapes {
    private NexusShapes() {}

    /** Turns north-facing pixel boxes {x0, y0, z0, x1, y1, z1} to each
     *  horizontal facing and unions them; x and z are clamped to the block. */
    public static Map<class_2350, class_265> turned(double[]... boxes) {
        // Keyed only by the four horizontal facings, so looking up a vertical facing returns null;
        // callers must pass a horizontal facing such as the block's FACING value.
        Map<class_2350, class_265> out = new EnumMap<>(class_2350.class);
        // Index q is the number of quarter turns applied, so the order must run north, east,
        // south, west: one turn carries the north edge point (x 8, z 0) to (16, 8) on the east
        // edge.
        class_2350[] facings = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}; // NORTH, EAST, SOUTH, WEST
        for (int q = 0; q < 4; q++) {
            // Each facing starts from the empty shape, so with no boxes passed all four entries
            // stay empty.
            class_265 shape = class_259.method_1073();
            // Each array needs at least six values in the Javadoc's order; y0 and y1 (indexes 1
            // and 4) pass through untouched because the turn is about the vertical axis.
            for (double[] b : boxes) {
                // quarter turn about the block centre: (x,z) -> (16-z, x)
                double x0 = b[0], z0 = b[2], x1 = b[3], z1 = b[5];
                // The turn is applied q times, so WEST takes three. Min and max stay ordered,
                // since z0 ≤ z1 gives 16 − z1 ≤ 16 − z0. Example: the side run x 0..16, z 3.2..8.8
                // becomes x 7.2..12.8, z 0..16 for EAST, and x 0..16, z 7.2..12.8 for SOUTH.
                for (int k = 0; k < q; k++) {
                    double nx0 = 16 - z1, nx1 = 16 - z0;
                    z0 = x0; z1 = x1; x0 = nx0; x1 = nx1;
                }
                // Clamping happens after the turn, so a box reaching past the block is cut at 0 or
                // 16 on its turned axes, while y stays free to rise to COLLISION_H above the
                // block.
                shape = class_259.method_1084(shape, class_2248.method_9541(
                        clamp(x0), b[1], clamp(z0), clamp(x1), b[4], clamp(z1)));
            }
            // The union is simplified once per facing, after every box has been added, rather than
            // after each box.
            out.put(facings[q], shape.method_1097());
        }
        return out;
    }


    /**
     * Limits a pixel coordinate to the block's 0..16 span: −1 becomes 0 and 17 becomes 16.
     */
    private static double clamp(double v) { return Math.max(0, Math.min(16, v)); }

    /** The keep top's layout, read once for the keep shapes below. */
    private static final KeepTop.Layout TOP = KeepTop.layout();
    /** The keep's stone block plus its pole. */
    public static final Map<class_2350, class_265> KEEP_OUTLINE = turned(
            new double[]{NexusGeometry.WALL_X0, 0, NexusGeometry.WALL_X0,
                    NexusGeometry.WALL_X1, TOP.stoneTop(), NexusGeometry.WALL_X1},
            new double[]{TOP.poleX(), TOP.poleBase(), TOP.poleZ(),
                    TOP.poleX() + 1, TOP.poleTop(), TOP.poleZ() + 1});
    /** The keep's stone block alone. */
    public static final Map<class_2350, class_265> KEEP_COLLISION = turned(
            new double[]{NexusGeometry.WALL_X0, 0, NexusGeometry.WALL_X0,
                    NexusGeometry.WALL_X1, TOP.stoneTop(), NexusGeometry.WALL_X1});

    /**
     * Outer face of a wall run in the north frame; with WALL_INNER at 8.8 the run is 5.6 px thick.
     */
    private static final double RUN_Z0 = 3.2;
    /**
     * Outline height of a wall run, far under the 24-px collision height, so the selection box
     * follows the visible wall rather than the barrier.
     */
    private static final double POINT_TOP = 9;
    public static final Map<class_2350, class_265> SIDE_OUTLINE = turned(
            new double[]{0, 0, RUN_Z0, 16, POINT_TOP, NexusGeometry.WALL_INNER});
    /**
     * Same footprint as SIDE_OUTLINE but 24 px tall, so the run stops entities well above its 9-px
     * visible top.
     */
    public static final Map<class_2350, class_265> SIDE_COLLISION = turned(
            new double[]{0, 0, RUN_Z0, 16, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER});
    /** A broken wall: only the stumps stay. */
    public static final Map<class_2350, class_265> STUMPS_OUTLINE = turned(
            new double[]{0, 0, RUN_Z0, 16, 2.5, NexusGeometry.WALL_INNER});
    /** A corner: the two wall runs meeting at the tower. */
    public static final Map<class_2350, class_265> CORNER_OUTLINE = turned(
            new double[]{0, 0, RUN_Z0, 4, POINT_TOP, NexusGeometry.WALL_INNER},
            new double[]{16 - NexusGeometry.WALL_INNER, 0, NexusGeometry.TOWER_Z1,
                    12.8, POINT_TOP, 16},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.LOOKOUT_FLOOR, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.TOWER_H, NexusGeometry.WALL_Z0},
            new double[]{12.5, 0, NexusGeometry.TOWER_Z0,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.TOWER_H, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, NexusGeometry.TOWER_Z0,
                    NexusGeometry.OPENING_X0, NexusGeometry.TOWER_H, 5},
            new double[]{4, 0, NexusGeometry.WALL_INNER,
                    NexusGeometry.OPENING_X0, NexusGeometry.TOWER_H, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, 10.5,
                    16 - NexusGeometry.WALL_INNER, NexusGeometry.TOWER_H, NexusGeometry.TOWER_Z1},
            new double[]{11, 0, 10.5,
                    14, NexusGeometry.TOWER_H, NexusGeometry.TOWER_Z1},
            // the corner posts under the tower roof
            new double[]{4, NexusGeometry.TOWER_H, 2, 5, NexusGeometry.ROOF_UNDER, 3},
            new double[]{13, NexusGeometry.TOWER_H, 2, 14, NexusGeometry.ROOF_UNDER, 3},
            new double[]{4, NexusGeometry.TOWER_H, 11, 5, NexusGeometry.ROOF_UNDER, 12},
            new double[]{13, NexusGeometry.TOWER_H, 11, 14, NexusGeometry.ROOF_UNDER, 12},
            // the tower roof
            new double[]{3.25, NexusGeometry.ROOF_UNDER, 1.25, 14.75, NexusGeometry.TOWER_RIDGE, 12.75});
    /**
     * Reduces the corner's detailed outline to three 24-px columns: the 4-px run stub, the tower
     * footprint with its proud logs (x 4..14.3, z 1.7..12) and the second run (x 7.2..12.8, z
     * 12..16).
     */
    public static final Map<class_2350, class_265> CORNER_COLLISION = turned(
            new double[]{0, 0, RUN_Z0, 4, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{16 - NexusGeometry.WALL_INNER, 0, NexusGeometry.TOWER_Z1,
                    12.8, NexusGeometry.COLLISION_H, 16});
    /** Collision for clay mounts. */
    public static final Map<class_2350, class_265> SIDE_SOLDIER_COLLISION = turned(
            new double[]{0, 0, RUN_Z0, 16, NexusGeometry.COLLISION_H, 16});
    /**
     * Mount shapes fill more ground than the plain ones: SIDE_SOLDIER_COLLISION carries the run
     * through to z 16 on the inner side, and this corner version adds a box over x 0..12.8, z
     * 3.2..16, closing the inside angle between the two runs, beside the tower column.
     */
    public static final Map<class_2350, class_265> CORNER_SOLDIER_COLLISION = turned(
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{0, 0, RUN_Z0, 12.8, NexusGeometry.COLLISION_H, 16});
    /** The full block up to the keep's stone top. */
    public static final class_265 KEEP_SOLDIER_COLLISION = class_2248.method_9541(
            0, 0, 0, 16, TOP.stoneTop(), 16);
    private static final double ROOF_WALL = 14;

    /**
     * True only for an entity collision context whose entity is a clay soldier or a clay mount;
     * any other context, including one with no entity type match, gives false.
     */
    public static boolean soldierOrMount(class_3726 context) {
        return context instanceof class_3727 entityCtx
                && (entityCtx.method_32480() instanceof ClaySoldierEntity
                || entityCtx.method_32480() instanceof ClayMountEntity);
    }

    /**
     * Narrower test for contexts where mounts alone get a different shape; soldiers fail it.
     */
    public static boolean mount(class_3726 context) {
        return context instanceof class_3727 entityCtx
                && entityCtx.method_32480() instanceof ClayMountEntity;
    }

    /**
     * 19/32 of a block is 9.5 px, half a pixel under NexusGeometry.ROOF. Example: keep base at y
     * 64, soldier feet at 64.6 is over 64.59375, so true; at 64.5 it is false. Only soldiers are
     * tested, so mounts and players always get false.
     */
    public static boolean upOnKeep(class_3726 context, class_2338 pos) {
        return context instanceof class_3727 entityCtx
                && entityCtx.method_32480() instanceof ClaySoldierEntity s
                // soldier stands at least 19/32 of a block above the keep's base
                && s.method_23318() >= pos.method_10264() + 19.0 / 32.0;
    }

    /** The keep's stone top, raised to 24 px over the stone parts that stand
     *  above it. */
    public static final class_265 KEEP_ROOF = roof();
    private static final double RAIL = 0.5;
    private static final double WALK_Z0 = 5;

    /**
     * Starts from the stone box up to ROOF, then for each STONE part of TOP whose top is over ROOF
     * adds a column on that part's footprint from ROOF up to COLLISION_H; other parts, and stone
     * parts at or under 10 px, add nothing. It runs during static initialisation and reads TOP,
     * which would still be null here if TOP were declared below KEEP_ROOF.
     */
    private static class_265 roof() {
        class_265 shape = class_2248.method_9541(NexusGeometry.WALL_X0, 0, NexusGeometry.WALL_X0,
                NexusGeometry.WALL_X1, NexusGeometry.ROOF, NexusGeometry.WALL_X1);
        for (KeepTop.Part p : TOP.parts())
            if (p.stuff() == KeepTop.Stuff.STONE && p.y1() > NexusGeometry.ROOF)
                shape = class_259.method_1084(shape,
                        class_2248.method_9541(p.x0(), NexusGeometry.ROOF, p.z0(),
                                p.x1(), NexusGeometry.COLLISION_H, p.z1()));
        // Simplified once after all columns have been added.
        return shape.method_1097();
    }

    /**
     * 15/32 of a block is 7.5 px, half a pixel under WALL_H, the top of the walk floor. Example:
     * wall base at y 70, soldier feet at 70.5 is over 70.46875, so true; a soldier at the wall's
     * foot gets false.
     */
    public static boolean upOnWall(class_3726 context, class_2338 pos) {
        return context instanceof class_3727 entityCtx
                && entityCtx.method_32480() instanceof ClaySoldierEntity s
                // soldier stands at least 15/32 of a block above the wall's base
                && s.method_23318() >= pos.method_10264() + 15.0 / 32.0;
    }


    /** Walk shapes for soldiers up on a wall: the wall top plus rails along
     *  both edges. */
    public static final Map<class_2350, class_265> SIDE_WALK = turned(
            new double[]{0, 0, RUN_Z0, 16, NexusGeometry.WALL_H, NexusGeometry.WALL_INNER},
            new double[]{0, 0, RUN_Z0, 16, NexusGeometry.COLLISION_H, WALK_Z0},
            new double[]{0, 0, NexusGeometry.WALL_INNER, 16, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER + 0.5});

    // ---- the gate ----
    public static final Map<class_2350, class_265> GATE_WALK = turned(
            new double[]{0, 0, RUN_Z0, 16, NexusGeometry.WALL_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.OPENING_X0, NexusGeometry.POST_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.OPENING_X1, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.WALL_X1, NexusGeometry.POST_H, NexusGeometry.WALL_INNER},
            new double[]{0, 0, NexusGeometry.WALL_OUTER, 16, NexusGeometry.COLLISION_H, WALK_Z0},
            new double[]{0, 0, NexusGeometry.WALL_INNER, 16, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER + 0.5});

    /**
     * Floors at WALL_H cover both runs and the tower, and 24-px strips line the edges but leave
     * openings so the walkway runs on into the tower. On the x 4 side the tower strips stop at z 5
     * and resume at 8.8, matching the run's walkway between its rails at WALK_Z0 and WALL_INNER;
     * on the z 12 side the strips leave x 7.2..11 free, the same 3.8-px width for the second run,
     * whose rails sit at x 6.7..7.2 and 11..12.8.
     */
    public static final Map<class_2350, class_265> CORNER_WALK = turned(
            new double[]{0, 0, RUN_Z0, 4, NexusGeometry.WALL_H, NexusGeometry.WALL_INNER},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.WALL_H, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, NexusGeometry.TOWER_Z0,
                    NexusGeometry.OPENING_X0, NexusGeometry.COLLISION_H, WALK_Z0},
            new double[]{4, 0, NexusGeometry.WALL_INNER,
                    NexusGeometry.OPENING_X0, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, 10.5,
                    16 - NexusGeometry.WALL_INNER, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{11, 0, 10.5,
                    14, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{16 - NexusGeometry.WALL_INNER, 0, NexusGeometry.TOWER_Z1,
                    12.8, NexusGeometry.WALL_H, 16},
            new double[]{0, 0, RUN_Z0, 4, NexusGeometry.COLLISION_H, WALK_Z0},
            new double[]{0, 0, NexusGeometry.WALL_INNER, 4, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER + 0.5},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.COLLISION_H, NexusGeometry.WALL_Z0},
            new double[]{12.5, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{3.5, 0, NexusGeometry.WALL_INNER,
                    4, NexusGeometry.COLLISION_H, NexusGeometry.TOWER_Z1},
            new double[]{4, 0, NexusGeometry.TOWER_Z1,
                    16 - NexusGeometry.WALL_INNER, NexusGeometry.COLLISION_H, 12.5},
            new double[]{11, 0, NexusGeometry.TOWER_Z1,
                    12.8, NexusGeometry.COLLISION_H, 16},
            new double[]{16 - NexusGeometry.WALL_INNER - 0.5, 0, NexusGeometry.TOWER_Z1,
                    16 - NexusGeometry.WALL_INNER, NexusGeometry.COLLISION_H, 16});
    /**
     * Broken corner outline: both runs cut to 2.5 px and the tower base to 3.5 px, on the same
     * footprints as CORNER_COLLISION.
     */
    public static final Map<class_2350, class_265> CORNER_STUMPS = turned(
            new double[]{0, 0, RUN_Z0, 4, 2.5, NexusGeometry.WALL_INNER},
            new double[]{4, 0, NexusGeometry.TOWER_Z0 - NexusGeometry.PROUD_LOG,
                    NexusGeometry.TOWER_X1 + NexusGeometry.PROUD_LOG, 3.5, NexusGeometry.TOWER_Z1},
            new double[]{16 - NexusGeometry.WALL_INNER, 0, NexusGeometry.TOWER_Z1,
                    12.8, 2.5, 16});

    // ---- the gate posts ----
    private static final double POST_SIDE = 2.5;
    /**
     * Posts rise to 12.75 px, above the 9-px wall runs beside them.
     */
    private static final double POST_TOP = 12.75;
    /**
     * Wall runs fill x 0..3 and 13..16; each post (x 3..5.5 and 10.5..13) is two 2.5-px slabs at
     * the outer and inner faces up to POST_TOP, joined by a middle piece up to 8 px. Across the
     * opening sit the lintel at 9..10.5 px on the outer side, a thin walk piece at 7.3..8 px
     * behind it, and the leaf 1 px thick at z 3.5.
     */
    public static final Map<class_2350, class_265> GATE_OUTLINE = turned(
            new double[]{0, 0, RUN_Z0, NexusGeometry.POST_X0, POINT_TOP, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.WALL_X1, 0, RUN_Z0, 16, POINT_TOP, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.OPENING_X0, POST_TOP, NexusGeometry.WALL_OUTER + POST_SIDE},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_INNER - POST_SIDE,
                    NexusGeometry.OPENING_X0, POST_TOP, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.OPENING_X1, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.WALL_X1, POST_TOP, NexusGeometry.WALL_OUTER + POST_SIDE},
            new double[]{NexusGeometry.OPENING_X1, 0, NexusGeometry.WALL_INNER - POST_SIDE,
                    NexusGeometry.WALL_X1, POST_TOP, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_OUTER + POST_SIDE,
                    NexusGeometry.OPENING_X0, 8, NexusGeometry.WALL_INNER - POST_SIDE},
            new double[]{NexusGeometry.OPENING_X1, 0, NexusGeometry.WALL_OUTER + POST_SIDE,
                    NexusGeometry.WALL_X1, 8, NexusGeometry.WALL_INNER - POST_SIDE},
            new double[]{NexusGeometry.OPENING_X0, NexusGeometry.LINTEL_Y0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.OPENING_X1, NexusGeometry.LINTEL_Y1, WALK_Z0},
            new double[]{NexusGeometry.OPENING_X0, 7.3, WALK_Z0,
                    NexusGeometry.OPENING_X1, 8, NexusGeometry.WALL_INNER},
            // the gate leaf
            new double[]{NexusGeometry.OPENING_X0, 0, NexusGeometry.WALL_Z0,
                    NexusGeometry.OPENING_X1, NexusGeometry.LEAF_H, NexusGeometry.WALL_Z0 + NexusGeometry.LEAF_T});

    /**
     * Narrows each post in GATE_OPEN by half a pixel: the left post ends at x 5.0 instead of 5.5
     * and the right starts at 11 instead of 10.5, so the free passage grows from 5 px to 6 px.
     */
    private static final double PASSAGE_EASE = 0.5;

    /** Open gate: the passage between the posts is free, eased by
     *  PASSAGE_EASE on each side. */
    public static final Map<class_2350, class_265> GATE_OPEN = turned(
            new double[]{0, 0, RUN_Z0, NexusGeometry.POST_X0, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.WALL_X1, 0, RUN_Z0, 16, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.OPENING_X0 - PASSAGE_EASE, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.OPENING_X1 + PASSAGE_EASE, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.WALL_X1, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER});
    /** Shut gate: the posts plus the leaf across the passage. */
    public static final Map<class_2350, class_265> GATE_SHUT = turned(
            new double[]{0, 0, RUN_Z0, NexusGeometry.POST_X0, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.WALL_X1, 0, RUN_Z0, 16, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.POST_X0, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.OPENING_X0, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.OPENING_X1, 0, NexusGeometry.WALL_OUTER,
                    NexusGeometry.WALL_X1, NexusGeometry.COLLISION_H, NexusGeometry.WALL_INNER},
            new double[]{NexusGeometry.OPENING_X0, 0,
                    NexusGeometry.WALL_Z0, NexusGeometry.OPENING_X1, NexusGeometry.COLLISION_H,
                    NexusGeometry.WALL_Z0 + NexusGeometry.LEAF_T});
}
