package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSGameRules;

import net.minecraft.class_1937;

/**
 * How fast a clay soldier walks, and how fast a mount carries him.
 */
public final class SoldierPace {

    /** Largest step a soldier may take per tick. */
    public static final float MAX_STEP = 0.345f;

    /** Soldier base movement speed. */
    public static final double SOLDIER_BASE = 0.26;

    /** Bonus from holding a Sugar. */
    public static final double SUGAR_BONUS = 0.15;

    /** Bonus from holding a Diamond. */
    public static final double DIAMOND_BONUS = 0.05;

    /** Pace factor when not catching up. */
    public static final double PACE = 0.67;

    private SoldierPace() {}

    /** Mount speed for the given figure. */
    public static double mountSpeed(float figure) {
        // Linear in figure: 0 gives 0.187, and 1 gives 0.272.
        return 0.187 + figure * 0.085;
    }

    /** The speed, capped at {@link #MAX_STEP}. */
    public static float capped(float speed) {
        return Math.min(speed, MAX_STEP);
    }

    /** The step a soldier actually takes this tick, scaled by the square root of the pace game rule. */
    public static float scaled(class_1937 level, float speed, boolean catchingUp) {
        // The pace rule is a percentage, and the 0.67 factor applies unless catching up. Example:
        // rule 100 and speed 0.4 give 0.345 (capped) × sqrt(0.67) ≈ 0.282.
        double pace = CSGameRules.pace(level) / 100.0 * (catchingUp ? 1.0 : PACE);
        return (float) (capped(speed) * Math.sqrt(pace));
    }
}
