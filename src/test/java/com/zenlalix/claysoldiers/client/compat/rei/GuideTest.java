/*
 * Checks that the REI information displays registered at boot match the guide JSON resource one to
 * one. They must have the same count and order, equal title and line keys, and at least one item
 * each. It then pins the item lists of pages 0, 1 and 2 and checks that page 7 includes one item.
 * Last, it shows that GuideBook.items rejects an unknown spec word and an id without a namespace,
 * each with its own exception type.
 */
package com.zenlalix.claysoldiers.client.compat.rei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;

import host.Host;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.rei.RoughlyEnoughItemsCore;
import me.shedaniel.rei.plugin.common.displays.DefaultInformationDisplay;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class GuideTest {
    /**
     * The cast means a name or text that is not translatable fails with a ClassCastException
     * instead of being compared as literal text.
     */
    private static String key(class_2561 text) {
        return ((class_2561.Translatable) text).key();
    }

    /**
     * Reduces each entry stack to its item, so stack counts play no part in the comparisons.
     */
    private static List<class_1792> items(DefaultInformationDisplay display) {
        return display.getEntryStacks().stacks().stream().map(class_1799::method_7909).toList();
    }

    @Test
    void eachGuidePageIsOneInformationDisplayOverItsSpecItemsAndAnUnknownSpecFails() {
        Host.boot();
        JsonArray pages = JsonParser.parseReader(new InputStreamReader(GuideTest.class.getResourceAsStream(
                "/assets/claysoldiers/guide/info.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("pages");
        // Only information displays are kept, and their order in the registry is compared against
        // the page order in the JSON.
        List<DefaultInformationDisplay> displays = RoughlyEnoughItemsCore.DISPLAYS.displays().stream()
                .filter(DefaultInformationDisplay.class::isInstance).map(DefaultInformationDisplay.class::cast).toList();
        assertEquals(pages.size(), displays.size());
        for (int i = 0; i < pages.size(); i++) {
            JsonObject page = pages.get(i).getAsJsonObject();
            DefaultInformationDisplay display = displays.get(i);
            assertEquals(page.get("title").getAsString(), key(display.getName()));
            assertEquals(page.getAsJsonArray("lines").asList().stream().map(l -> l.getAsString()).toList(),
                    display.getTexts().stream().map(GuideTest::key).toList());
            // Every page must cover at least one item.
            assertTrue(!items(display).isEmpty());
        }
        // Page 0 lists every team's doll, in SoldierTeam's declaration order.
        assertEquals(Arrays.stream(SoldierTeam.values()).map(CSItems::dollFor).toList(), items(displays.get(0)));
        assertEquals(List.of(CSItems.DISRUPTOR, CSItems.HARDENED_DISRUPTOR), items(displays.get(1)));
        assertEquals(List.of(CSBlocks.CLAY_NEXUS_ITEM), items(displays.get(2)));
        // contains rather than equals, so page 7 may list further items.
        assertTrue(items(displays.get(7)).contains(class_1802.field_8600));

        // A spec word outside the known forms throws IllegalArgumentException, while a well-formed
        // item spec that resolves to nothing throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> GuideBook.items("everything"));
        // An id without its namespace names no item.
        assertThrows(IllegalStateException.class, () -> GuideBook.items("item:clay_nexus"));
    }
}
