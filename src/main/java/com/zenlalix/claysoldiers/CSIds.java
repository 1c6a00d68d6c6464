/*
 * Makes ids under ClaySoldiers.MOD_ID for the registry helpers in CSBlocks, CSEntities and
 * CSItems.
 */
package com.zenlalix.claysoldiers;

import net.minecraft.class_2960;

/** Namespaced identifiers for this mod. */
public final class CSIds {
    private CSIds() {}

    public static class_2960 of(String path) {
        return new class_2960(ClaySoldiers.MOD_ID, path);
    }
}
