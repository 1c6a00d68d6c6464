package com.zenlalix.claysoldiers.entity;

import org.jspecify.annotations.Nullable;

/**
 * Client-side effects for clay soldiers: a puff when one dies, and stars around
 * one that is hurt. The entity calls out through {@link #drawer}, which the
 * client sets.
 */
public final class SoldierEffects {

    /** Particle scale for both effects: a soldier is a third the size of a player. */
    public static final float SCALE = 1f / 3f;

    /** Set by the client; null where nothing draws. */
    public static @Nullable Drawer drawer;

    /**
     * Static holder only, never instantiated. Callers must check drawer for null before each use,
     * because it stays null wherever nothing draws.
     */
    private SoldierEffects() {}

    /** What the client draws for a soldier. */
    public interface Drawer {
        /** A death poof at the soldier. */
        void poof(ClaySoldierEntity soldier);

        /** Stars around the soldier after a blow. */
        void hitStars(ClaySoldierEntity soldier);
    }
}
