package com.zenlalix.claysoldiers.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;

/**
 * Tracks the positions of the nexus keeps in each level. Levels are held
 * weakly, so an unloaded level drops its entries.
 */
public final class NexusRegistry {
    private NexusRegistry() {}

    /**
     * WeakHashMap and HashSet are not thread-safe, so every access goes through the synchronized
     * methods below.
     */
    private static final Map<class_1937, Set<class_2338>> KEEPS = new WeakHashMap<>();

    public static synchronized void add(class_1937 level, class_2338 nexus) {
        KEEPS.computeIfAbsent(level, l -> new HashSet<>())
                .add(nexus.method_10062());
    }

    public static synchronized void remove(class_1937 level, class_2338 nexus) {
        Set<class_2338> set = KEEPS.get(level);
        // Removing from an unknown level does nothing. An emptied set stays in the map until its
        // level is collected.
        if (set != null) set.remove(nexus);
    }

    /** Keeps whose block centre lies inside an area. */
    public static synchronized List<class_2338> within(class_1937 level, class_238 area) {
        List<class_2338> out = new ArrayList<>();
        Set<class_2338> set = KEEPS.get(level);
        if (set == null) return out;
        for (class_2338 p : set)
            if (area.method_1006(class_243.method_24953(p))) out.add(p);
        return out;
    }

    /** Keeps within a horizontal range and less than 8 blocks up or down,
     *  sorted nearest first. */
    public static synchronized List<class_2338> near(class_1937 level, class_243 at, double range) {
        List<class_2338> out = new ArrayList<>();
        Set<class_2338> set = KEEPS.get(level);
        if (set == null) return out;
        for (class_2338 p : set) {
            // Horizontal distance is taken from the block centre and height from the block's base.
            // For example, a keep at y 64 matches only when at.y is strictly between 56 and 72.
            double dx = p.method_10263() + 0.5 - at.field_1352, dz = p.method_10260() + 0.5 - at.field_1350;
            if (dx * dx + dz * dz <= range * range
                    && Math.abs(p.method_10264() - at.field_1351) < 8) out.add(p);
        }
        out.sort((a, b) -> Double.compare(a.method_19770(at), b.method_19770(at)));
        return out;
    }
}
