package com.zenlalix.claysoldiers.client.compat.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The Mod Menu config entry: the config button on the mods screen opens the mod's options screen.
 */
@Environment(EnvType.CLIENT)
public class CSModMenu implements ModMenuApi {

    /**
     * The constructor reference passes the mods screen in as the parent, so closing the options
     * goes back there.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ClaySoldiersConfigScreen::new;
    }
}
