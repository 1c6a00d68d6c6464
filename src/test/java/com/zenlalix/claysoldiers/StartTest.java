/*
 * Checks the mod after Host.boot: that its blocks, block entities, menu, items, creative tab,
 * dispenser behaviours and entities are registered; that the config file is written when missing,
 * read key by key, clamped and left alone when broken; and that the pace game rule starts from the
 * config and changes only on a server tick. The config test points the config directory at a
 * temporary folder and puts the property and both static settings back afterwards, so later tests
 * start from the same values.
 */
package com.zenlalix.claysoldiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlalix.claysoldiers.block.ClayNexusBlock;
import com.zenlalix.claysoldiers.item.DisruptorDispenseBehavior;
import com.zenlalix.claysoldiers.item.DollDispenseBehavior;
import com.zenlalix.claysoldiers.mount.MountKind;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2960;
import net.minecraft.class_5135;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(CSIds.of(path));
    }

    @Test
    void bootRegistersBlocksItemsTabDispensersAndEntities() {
        Host.boot();
        for (String block : List.of("clay_nexus", "nexus_wall", "nexus_gate")) {
            assertNotNull(class_7923.field_41175.method_10223(CSIds.of(block)), block);
        }
        assertTrue(CSBlocks.CLAY_NEXUS.method_9564().method_11657(ClayNexusBlock.ACTIVE, true).method_26213() > 0);
        assertEquals(CSBlocks.CLAY_NEXUS_BE, class_7923.field_41181.method_10223(CSIds.of("clay_nexus")));
        assertEquals(CSBlocks.NEXUS_GATE_BE, class_7923.field_41181.method_10223(CSIds.of("nexus_gate")));
        assertEquals(CSBlocks.KEEP_MENU, class_7923.field_41187.method_10223(CSIds.of("clay_nexus")));

        // The tab's full expected order: the keep item, both disruptors and the stat display, then
        // one doll per team in SoldierTeam.all order, the brick doll, then each obtainable mount
        // variant, kind by kind and variant by variant.
        List<class_1792> expected = new ArrayList<>(List.of(CSBlocks.CLAY_NEXUS_ITEM, CSItems.DISRUPTOR,
                CSItems.HARDENED_DISRUPTOR, CSItems.STAT_DISPLAY));
        for (SoldierTeam team : SoldierTeam.all()) {
            class_1792 doll = item(team.id() + "_soldier");
            assertInstanceOf(DollDispenseBehavior.class, class_2315.behaviorFor(doll));
            expected.add(doll);
        }
        expected.add(CSItems.BRICK_DOLL);
        for (MountKind kind : MountKind.all()) {
            for (int i = 0; i < kind.variants().length; i++) {
                class_1792 doll = item(kind.variants()[i].id() + "_" + kind.id());
                // A variant has an item exactly when isObtainable says so; those without one are
                // skipped before the dispenser check.
                assertEquals(kind.isObtainable(i), doll != null, kind.id() + " " + i);
                if (doll == null) continue;
                assertInstanceOf(DollDispenseBehavior.class, class_2315.behaviorFor(doll));
                expected.add(doll);
            }
        }
        assertInstanceOf(DisruptorDispenseBehavior.class, class_2315.behaviorFor(CSItems.DISRUPTOR));
        assertInstanceOf(DisruptorDispenseBehavior.class, class_2315.behaviorFor(CSItems.HARDENED_DISRUPTOR));

        class_1761 tab = class_7923.field_44687.method_10223(CSIds.of("clay_soldiers"));
        // Whole-list equality, so a missing, extra or reordered tab entry fails.
        assertEquals(expected, tab.contents().stream().map(class_1799::method_7909).toList());

        assertNotNull(class_5135.method_26873(CSEntities.CLAY_SOLDIER));
        assertNotNull(class_5135.method_26873(CSEntities.CLAY_MOUNT));
        assertEquals(CSEntities.SOLDIER_PROJECTILE, class_7923.field_41177.method_10223(CSIds.of("soldier_projectile")));
    }

    @Test
    void configIsWrittenWhenMissingReadKeyByKeyClampedAndKeptWhenBroken(@TempDir Path dir) throws Exception {
        Host.boot();
        String before = System.getProperty("fabric.configDir");
        boolean returns = CSConfig.disruptorReturns;
        int pace = CSConfig.soldierPace;
        // The file does not exist yet, so load writes the in-memory values (pace 100, returns
        // true) out, each setting with an underscore-prefixed companion key.
        System.setProperty("fabric.configDir", dir.toString());
        try {
            CSConfig.disruptorReturns = true;
            CSConfig.soldierPace = 100;
            CSConfig.load();
            Path file = dir.resolve("claysoldiers.json");
            JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            assertEquals(100, written.get("soldierPace").getAsInt());
            assertTrue(written.get("disruptorReturnsSoldiers").getAsBoolean());
            assertTrue(written.has("_soldierPace") && written.has("_disruptorReturnsSoldiers"));

            // A file holding one key changes only that setting; pace keeps its 100.
            Files.writeString(file, "{\"disruptorReturnsSoldiers\": false}");
            CSConfig.load();
            assertFalse(CSConfig.disruptorReturns);
            assertEquals(100, CSConfig.soldierPace);

            // Out-of-range paces are clamped: 500 lands on PACE_MAX and 0 on PACE_MIN.
            Files.writeString(file, "{\"soldierPace\": 500}");
            CSConfig.load();
            assertEquals(CSConfig.PACE_MAX, CSConfig.soldierPace);
            Files.writeString(file, "{\"soldierPace\": 0}");
            CSConfig.load();
            assertEquals(CSConfig.PACE_MIN, CSConfig.soldierPace);

            CSConfig.disruptorReturns = true;
            CSConfig.soldierPace = 100;
            // A wrong value type in unterminated JSON changes nothing: both settings keep the
            // values set just before.
            Files.writeString(file, "{\"soldierPace\": \"fast\", ");
            CSConfig.load();
            assertTrue(CSConfig.disruptorReturns);
            assertEquals(100, CSConfig.soldierPace);
        } finally {
            System.setProperty("fabric.configDir", before);
            CSConfig.disruptorReturns = returns;
            CSConfig.soldierPace = pace;
        }
    }

    @Test
    void paceRuleDefaultsFromTheConfigAndChangesOnTheServerThread() {
        Host host = Host.boot();
        // With no rule set, the level's pace equals the config default of 80.
        assertEquals(80, CSConfig.soldierPace);
        assertEquals(80, CSGameRules.pace(host.level));
        // setPace takes effect only once the server ticks: the level still reads 80 until
        // host.tick(1), then 150; 500 is clamped to PACE_MAX the same way.
        CSGameRules.setPace(host.server, 150);
        assertEquals(80, CSGameRules.pace(host.level));
        host.tick(1);
        assertEquals(150, CSGameRules.pace(host.level));
        CSGameRules.setPace(host.server, 500);
        host.tick(1);
        assertEquals(CSConfig.PACE_MAX, CSGameRules.pace(host.level));
        CSGameRules.setPace(host.server, 80);
        host.tick(1);

        // After the server is set back to 80 and ticked, the client's level is expected to read
        // 100.
        assertEquals(100, CSGameRules.pace(host.client.field_1687));
    }
}
