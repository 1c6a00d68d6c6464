package com.zenlalix.claysoldiers.entity;

/**
 * Ballistics for a thrown missile, simulated tick by tick with gravity 0.03
 * subtracted from the vertical velocity and then drag 0.99 on both components.
 */
public final class ThrowArc {

    private ThrowArc() {}

    /**
     * The launch angle (radians, between -60° and 45°) that puts a missile
     * {@code dy} above the muzzle at horizontal distance {@code d}, found by
     * bisection, at {@code speed} blocks/tick. {@code NaN} when even 45° falls short.
     */
    public static double launchAngle(double d, double dy, double speed) {
        // Bisection assumes the height at d rises with angle across this range. 40 halvings shrink
        // the 105° bracket (1.833 rad) to about 2e-12 radians.
        double lo = Math.toRadians(-60), hi = Math.toRadians(45);
        if (heightAt(hi, d, speed) < dy) return Double.NaN;            // short of it even at the top angle
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            if (heightAt(mid, d, speed) < dy) lo = mid; else hi = mid;
        }
        return (lo + hi) / 2;
    }

    /**
     * Height of the missile over the muzzle as it reaches horizontal distance
     * {@code d}; negative infinity if it doesn't within 200 ticks.
     */
    public static double heightAt(double angle, double d, double speed) {
        double vx = speed * Math.cos(angle), vy = speed * Math.sin(angle);
        double x = 0, y = 0;
        for (int t = 0; t < 200; t++) {
            // Gravity applies before drag, and both apply to the velocity before the position
            // moves, in the order the class doc gives.
            vy -= 0.03;
            vx *= 0.99;
            vy *= 0.99;
            double x2 = x + vx, y2 = y + vy;
            // Interpolates linearly inside the tick that crosses d, so d = 0 gives 0.
            if (x2 >= d) return y + (y2 - y) * (d - x) / (x2 - x);
            x = x2;
            y = y2;
        }
        return Double.NEGATIVE_INFINITY;
    }

    /** Ticks until the missile reaches horizontal distance {@code d} (NaN if it doesn't within 200). */
    public static double ticksTo(double angle, double d, double speed) {
        double vx = speed * Math.cos(angle);
        double x = 0;
        for (int t = 0; t < 200; t++) {
            vx *= 0.99;
            // Adds the fraction of this step needed. Drag applies before the move, as in heightAt.
            // Example: speed 1, angle 0 and d 1.5 give 1 + 0.51/0.9801 ≈ 1.52.
            if (x + vx >= d) return t + (d - x) / vx;
            x += vx;
        }
        return Double.NaN;
    }
}
