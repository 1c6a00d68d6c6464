/*
 * Wraps one partial-tick value. getGameTimeDeltaPartialTick returns it unchanged whatever
 * runsNormally is, so each instance reports one fixed value.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class DeltaTracker {
    private final float partialTick;

    public DeltaTracker(final float partialTick) {
        this.partialTick = partialTick;
    }

    public float getGameTimeDeltaPartialTick(final boolean runsNormally) {
        return partialTick;
    }
}
