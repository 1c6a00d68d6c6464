package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;

import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1409;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_7;
import net.minecraft.class_9;

/**
 * Ground navigation that keeps soldiers off the fortress: a node inside the
 * nexus or on top of a nexus wall, gate or nexus block is blocked, and
 * {@link FortressNodes#method_21()} moves a start that isn't walkable to the
 * nearest walkable horizontal neighbor.
 */
public class SoldierNavigation extends class_1409 {

    public SoldierNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    /**
     * Every call installs a fresh FortressNodes before building the finder. field_6678 must be
     * assigned first, because the new finder is built from it; otherwise the fortress rules would
     * not apply.
     */
    @Override
    protected class_13 method_6336(int maxVisitedNodes) {
        field_6678 = new FortressNodes();
        return new class_13(field_6678, maxVisitedNodes);
    }

    private static class FortressNodes extends class_14 {

        @Override
        public class_7 method_17(class_1922 context, int x, int y, int z) {
            class_2338 at = new class_2338(x, y, z);
            // The fortress test runs before the default, so a fortress block is never walked on. A
            // node fails if its own block is a nexus, or if the block beneath it is a wall, gate
            // or nexus.
            if (context.method_8320(at).method_27852(CSBlocks.CLAY_NEXUS)
                    || fortress(context.method_8320(at.method_10074()))) {
                return class_7.field_22;
            }
            return super.method_17(context, x, y, z);
        }

        private static boolean fortress(class_2680 state) {
            return state.method_27852(CSBlocks.NEXUS_WALL)
                    || state.method_27852(CSBlocks.NEXUS_GATE)
                    || state.method_27852(CSBlocks.CLAY_NEXUS);
        }

        @Override
        public class_9 method_21() {
            class_9 start = super.method_21();
            class_2338 at = start.method_22879();
            if (method_47893(at)) {
                return start;
            }
            // start not walkable: take the walkable horizontal neighbor closest
            // to the mob, or keep the original start if there is none
            class_2338 best = null;
            double bestDistance = Double.MAX_VALUE;
            for (class_2350 side : class_2350.class_2353.field_11062) {
                class_2338 next = at.method_10093(side);
                // This is the squared distance from the neighbor's block centre (+0.5) to the mob,
                // with no square root needed to compare. Example: a mob at x 10.2 and a neighbor
                // at x 10 give dx 0.3. On equal distances the earlier side wins, because the test
                // is strict less-than.
                double dx = (next.method_10263() + 0.5) - this.field_33.method_23317();
                double dz = (next.method_10260() + 0.5) - this.field_33.method_23321();
                double distance = dx * dx + dz * dz;
                if (distance < bestDistance && method_47893(next)) {
                    best = next;
                    bestDistance = distance;
                }
            }
            return best != null ? this.method_43415(best) : start;
        }
    }
}
