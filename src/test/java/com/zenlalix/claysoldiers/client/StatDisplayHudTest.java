/*
 * Checks the panel drawn while a stat display is held, reading back what each client frame
 * recorded on a booted Host. A fresh host first shows that a frame draws nothing after
 * method_1507(null) with nothing held. With the display held in an empty world, the frame draws
 * only the none-in-range line. A second host then builds a world with a nexus, soldiers of three
 * teams, two horse mounts and one far soldier, and checks the drawn item icons, count texts and
 * fills in order.
 */
package com.zenlalix.claysoldiers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.mount.MountKind;

import host.Host;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class StatDisplayHudTest {
    @Test
    void heldStatDisplayDrawsTeamCountsMostFirstAndKeepsInRangeOrTheNoneText() {
        Host empty = Host.boot();
        empty.client.method_1507(null);
        assertTrue(empty.client.frame(0, 0, 0).drawn.isEmpty());
        // Holding the item is the only change from the frame just before, which drew nothing.
        empty.hold(new class_1799(CSItems.STAT_DISPLAY));
        assertEquals(List.of("No clay soldiers within 64 blocks"),
                empty.client.frame(0, 0, 0).drawn(class_332.Text.class).stream().map(class_332.Text::text).toList());

        Host host = Host.boot();
        host.floor(0, 64, 0, 10);
        host.player.method_5814(0, 64, 0);
        // The nexus goes 40 blocks from the player, inside the 64-block range. One floor block is
        // laid there first, and the held nexus item is used against at.method_10074() on face
        // field_11036.
        class_2338 at = new class_2338(0, 64, 40);
        host.floor(0, 64, 40, 1);
        host.hold(new class_1799(CSBlocks.CLAY_NEXUS_ITEM));
        host.useOn(at.method_10074(), class_2350.field_11036);
        ClayNexusBlockEntity keep = assertInstanceOf(ClayNexusBlockEntity.class, host.level.method_8321(at));
        // Two red dolls go into slot 0 of the nexus inventory. Red's drawn count stays 3, so these
        // stocked dolls are not added to the team row.
        keep.inventory.method_5447(0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 2));
        // Three red soldiers at x 6 and two blue at x -6, spaced two apart in z, give the counts 3
        // and 2.
        for (int i = 0; i < 3; i++) SoldierDollItem.place(host.level, SoldierTeam.RED, 6, 64, i * 2, 0f);
        for (int i = 0; i < 2; i++) SoldierDollItem.place(host.level, SoldierTeam.BLUE, -6, 64, i * 2, 0f);
        // Clay comes first among the teams, so it trails here only by its count.
        SoldierDollItem.place(host.level, SoldierTeam.CLAY, 0, 64, 6, 0f);
        // Both horses are placed with argument 1, yet the icon expected below is mountDoll(HORSE,
        // 0).
        for (int i = 0; i < 2; i++) MountDollItem.place(host.level, MountKind.HORSE, 1, 3, 64, -4 - i * 2, 0f);
        // Beyond the 64 blocks counted round the player.
        SoldierDollItem.place(host.level, SoldierTeam.BLUE, 80, 64, 0, 0f);
        host.hold(new class_1799(CSItems.STAT_DISPLAY));

        class_332 frame = host.client.frame(0, 0, 0);
        // Expected icon order is the teams by count, most first (red 3, blue 2, clay 1), then the
        // horse row, with the nexus icon last.
        assertEquals(List.of(CSItems.dollFor(SoldierTeam.RED), CSItems.dollFor(SoldierTeam.BLUE),
                        CSItems.dollFor(SoldierTeam.CLAY), CSItems.mountDoll(MountKind.HORSE, 0), CSBlocks.CLAY_NEXUS_ITEM),
                frame.drawn(class_332.Item.class).stream().map(item -> item.stack().method_7909()).toList());
        // Only the team and mount rows carry a count text; the nexus row adds none. The soldier at
        // x 80 is missing from blue's 2.
        assertEquals(List.of("3", "2", "1", "2"), frame.drawn(class_332.Text.class).stream().map(class_332.Text::text).toList());
        List<class_332.Fill> fills = frame.drawn(class_332.Fill.class);
        // Below the team and mount rows, the keep's box in its team colour, then under it the full health bar, green.
        assertTrue(fills.contains(new class_332.Fill(4, 44, 22, 62, 0x80000000 | SoldierTeam.RED.colour())));
        // The bar is one pixel tall at y 63 to 64 and inset by one on each side (x 5 to 21);
        // 0xFF00FF00 is opaque green.
        assertTrue(fills.contains(new class_332.Fill(5, 63, 21, 64, 0xFF00FF00)));
    }
}
