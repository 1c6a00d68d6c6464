package com.zenlalix.claysoldiers.block;

/**
 * The fortress's measurements, in pixels of a 16-px block. The collision and
 * outline shapes in {@link NexusShapes} are built from these numbers.
 */
public final class NexusGeometry {
    /**
     * The keep's stone block spans 3 to 13 px on both x and z. NexusShapes uses WALL_X0 and
     * WALL_X1 for both axes, so the keep stays square.
     */
    public static final double WALL_X0 = 3;
    public static final double WALL_X1 = 13;
    /** Height of the keep's stone top. */
    public static final double ROOF = 10;
    public static final double GATE_X0 = 6;
    public static final double GATE_X1 = 10;
    public static final double GATE_TOP = 5;
    public static final double GATE_DEPTH = 1.5;
    public static final double PROUD = 0.05;

    private NexusGeometry() {}

    /** Window boxes. */
    public static final double[][] WINDOW = {
            {7, 9, 6.5, 8.5}, {7.5, 8.5, 8.5, 9}};
    public static final double WINDOW_DEPTH = 0.5;

    public static final double PENNANT_W = 4;
    public static final double PENNANT_H = 3;
    public static final double DOLL_H = 6;
    public static final double AMMO_SIZE = 2;
    public static final double MOUNT_Z = 1.5;
    public static final double MOUNT_W = 6;

    /** Gear spots: three values each. */
    public static final double[][] GEAR_SPOTS = {
            {3, 8, -1}, {13, 8, 1}, {5.5, 13, 2}, {10.5, 13, 2}};
    public static final double GEAR_Y0 = 1.5;
    public static final double GEAR_SIZE = 4.5;
    public static final double DOOR_Z = 4;
    public static final double DOOR_T = 0.5;
    public static final double WALL_Z0 = 3.5;
    public static final double WALL_Z1 = 8.5;
    public static final double LOG_D = 1.5;
    /**
     * NexusShapes widens the corner tower's footprint by this much: TOWER_Z0 2 becomes 1.7 and
     * TOWER_X1 14 becomes 14.3.
     */
    public static final double PROUD_LOG = 0.3;
    public static final double WALL_H = 8;

    // ---- the corner tower ----
    public static final double TOWER_X0 = 4;
    public static final double TOWER_X1 = 14;
    public static final double TOWER_Z0 = 2;
    public static final double TOWER_Z1 = 12;
    public static final double DOOR_Z0 = 8.9;
    public static final double DOOR_W = 3;
    public static final double DOOR_H = 7;
    public static final double LOOKOUT_FLOOR = 8;
    public static final double PARAPET_H = 4.5;
    public static final double TOWER_H = 12.5;
    public static final double WALK_DOOR_C = 6.9;
    public static final double POST_W = 1;
    /**
     * Worked: tan 22.5° ≈ 0.414, so 5.75 × 0.414 ≈ 2.38; 0.25 / cos 22.5° ≈ 0.27; the ridge
     * (TOWER_RIDGE) is about 16.5 + 2.38 + 0.27 + 0.5 ≈ 19.65 px, above the block top.
     */
    public static final double ROOF_EAVE = 16.5;
    /** Roof pitch, in degrees. */
    public static final double ROOF_PITCH = 22.5;
    public static final double ROOF_OVER = 0.75;
    public static final double ROOF_T = 0.5;
    /** Top of the pitched tower roof. */
    public static final double TOWER_RIDGE = ROOF_EAVE + 5.75 * Math.tan(Math.toRadians(ROOF_PITCH))
            + 0.25 / Math.cos(Math.toRadians(ROOF_PITCH)) + ROOF_T;
    public static final double ROOF_UNDER = 15.5;
    public static final double OPEN0 = 5;
    public static final double OPEN1 = 8.8;
    public static final double POSTERN_X0 = 10.5;
    public static final double POSTERN_X1 = 13.5;

    // ---- the gate ----
    public static final double POST_X0 = 3;
    public static final double POST_X1 = 5.5;
    public static final double OPENING_X0 = 5.5;
    public static final double OPENING_X1 = 10.5;
    public static final double POST_H = 11.5;
    public static final double LINTEL_Y0 = 9;
    public static final double LINTEL_Y1 = 10.5;
    public static final double LEAF_H = 8.5;
    public static final double LEAF_T = 1;
    public static final double STUMP_H = 2.5;
    public static final double HACKED_H = 4;
    public static final double POINT_INSET = 0.05;
    public static final double POINT_ANGLE = 44.9;
    /**
     * 24 px is a block and a half. The collision shapes in NexusShapes reach this height.
     */
    public static final double COLLISION_H = 24;

    public static final double WALL_OUTER = 2.7;
    public static final double WALL_INNER = 8.8;
}
