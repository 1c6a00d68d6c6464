/*
 * Turns each guide chapter into one REI information display: GuideBook.items resolves the
 * chapter's item spec to its entries, and the title and every line are translated by key.
 * GuideBook reads the JSON on each call and throws on a bad chapter, which stops registration.
 */
package com.zenlalix.claysoldiers.client.compat.rei;

import java.util.List;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;
import me.shedaniel.rei.plugin.common.displays.DefaultInformationDisplay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * The guide book as REI information pages. The page title and lines are the guide's lang keys.
 */
@Environment(EnvType.CLIENT)
public class CSReiClientPlugin implements REIClientPlugin {

    @Override
    public void registerDisplays(DisplayRegistry registry) {
        for (GuideBook.Page page : GuideBook.pages()) {
            List<class_2561> lines = page.lines().stream().map(class_2561::method_43471).toList();
            registry.add(DefaultInformationDisplay.createFromEntries(GuideBook.items(page.items()),
                    class_2561.method_43471(page.title()))
                    .lines(lines));
        }
    }
}
