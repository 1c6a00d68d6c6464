package com.zenlalix.claysoldiers;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * The values a world carries that shape its entities - deliberately not the global config, so each
 * save keeps its own.
 */
public final class CSGameRules {
    /**
     * Null until register() runs; pace() and setPace() must not be called before that.
     */
    public static class_1928.class_4313<class_1928.class_4312> SOLDIER_PACE;

    private CSGameRules() {}

    public static void register() {
        // The default is read from CSConfig.soldierPace, so the config must load first; the bounds
        // match the config's 10 to 200.
        SOLDIER_PACE = GameRuleRegistry.register("claysoldiers:soldier_pace", class_1928.class_5198.field_24095,
                GameRuleFactory.createIntRule(CSConfig.soldierPace, CSConfig.PACE_MIN, CSConfig.PACE_MAX));
    }

    /** The live pace for a world's entities; 100 where the world is not a server world. */
    public static int pace(class_1937 level) {
        // Anything but a server world, such as a client level, always gets 100, whatever the rule
        // says.
        return level instanceof class_3218 server
                ? server.method_8450().method_8356(SOLDIER_PACE) : 100;
    }

    /** Sets the live rule through its own setter, deferred to the server thread. */
    public static void setPace(MinecraftServer server, int pct) {
        // The change runs later on the server thread, not before this method returns.
        server.execute(() -> server.method_3767().method_20746(SOLDIER_PACE).method_35236(pct, server));
    }
}
