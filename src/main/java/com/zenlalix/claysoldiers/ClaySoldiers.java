package com.zenlalix.claysoldiers;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clay Soldiers entry point: loads the config, then registers the game rules, blocks, items,
 * dispenser behaviours and entity types.
 */
public class ClaySoldiers implements ModInitializer {
    public static final String MOD_ID = "claysoldiers";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Order matters: the pace rule's default comes from the config, and dispenser behaviours
        // iterate dolls that items registration creates.
        CSConfig.load();
        CSGameRules.register();
        CSBlocks.register();
        CSItems.register();
        CSItems.registerDispenserBehaviors();
        CSEntities.register();
        LOGGER.info("Clay Soldiers: mustering.");
    }
}
