/*
 * Drives the config screen opened through ModMenu: it toggles the disruptor option and drags the
 * pace slider. It then checks the static CSConfig fields, the claysoldiers.json written under a
 * temporary config directory, the server game rule, and the return to the parent screen. The
 * fabric.configDir property and both config fields are saved first and restored in finally, so
 * later tests see the old values even when an assertion fails.
 */
package com.zenlalix.claysoldiers.client.compat.modmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.zenlalix.claysoldiers.CSConfig;
import com.zenlalix.claysoldiers.CSGameRules;

import host.Host;
import host.Screens;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    /**
     * Parses the file the screen wrote, so each check sees what reached disk rather than only the
     * in-memory fields.
     */
    private static JsonObject saved(Path dir) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("claysoldiers.json"))).getAsJsonObject();
    }

    @Test
    void toggleAndPaceSliderSaveTheConfigSetTheWorldRuleAndDoneGoesBack(@TempDir Path dir) throws IOException {
        Host host = Host.boot();
        String configDir = System.getProperty("fabric.configDir");
        boolean returns = CSConfig.disruptorReturns;
        int pace = CSConfig.soldierPace;
        // Set before the screen opens, so every save from it lands in the temporary directory.
        System.setProperty("fabric.configDir", dir.toString());
        try {
            // An anonymous subclass gives a distinct parent instance for the assertSame after
            // Done.
            class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
            host.client.method_1507(ModMenu.configScreen("claysoldiers", parent));

            Screens.clickText(host, "Disruptor returns dolls");
            assertEquals(!returns, CSConfig.disruptorReturns);
            assertEquals(!returns, saved(dir).get("disruptorReturnsSoldiers").getAsBoolean());
            // The label flips with the value: ON when the option was off before the click, OFF
            // when it was on.
            Screens.text(host.client.frame(-1, -1, 0), "Disruptor returns dolls: " + (returns ? "OFF" : "ON"));

            // The fraction (150 - 10) / 190, about 0.737, puts the slider on 150 on a scale that
            // starts at 10 and spans 190.
            Screens.slide(host, "Soldier pace", (150 - 10) / 190.0);
            assertEquals(150, CSConfig.soldierPace);
            assertEquals(150, saved(dir).get("soldierPace").getAsInt());
            // The game rule is read only after one host tick has passed.
            host.tick(1);
            assertEquals(150, host.server.method_3767().method_8356(CSGameRules.SOLDIER_PACE));

            Screens.clickText(host, "Done");
            assertSame(parent, host.client.field_1755);
        } finally {
            // clearProperty is used when the property was unset, since System.setProperty rejects
            // a null value.
            if (configDir == null) System.clearProperty("fabric.configDir");
            else System.setProperty("fabric.configDir", configDir);
            CSConfig.disruptorReturns = returns;
            CSConfig.soldierPace = pace;
            host.client.method_1507(null);
        }
    }
}
