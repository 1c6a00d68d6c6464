/*
 * Builds a red keep in a booted host, damages two of its walls and puts one soldier out. It then
 * opens the keep's menu with an empty hand and renders the client screen for it. The recorded
 * frame is searched for specific sprite blits, faded slot hints, fills and label texts, and a
 * second frame with the mouse over the keep's bar yields the tooltip. Last, the screen's text
 * buttons are clicked by label, and each click is checked against the keep, menu or soldier it
 * should change.
 */
package com.zenlalix.claysoldiers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.menu.KeepMenu;

import host.Host;
import host.Screens;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class KeepScreenTest {
    @Test
    void redKeepScreenDrawsItsStateAndItsButtonsReachTheKeep() {
        Host host = Host.boot();
        host.floor(0, 64, 0, 12);
        host.player.method_5814(0, 64, -4);
        class_2338 at = new class_2338(0, 64, 4);
        host.hold(new class_1799(CSBlocks.CLAY_NEXUS_ITEM));
        // Using the keep item on the block under `at` places the keep at `at`, where its block
        // entity is then fetched.
        host.useOn(at.method_10074(), class_2350.field_11036);
        ClayNexusBlockEntity keep = assertInstanceOf(ClayNexusBlockEntity.class, host.level.method_8321(at));
        keep.inventory.method_5447(0, new class_1799(CSItems.dollFor(SoldierTeam.RED), 2));
        keep.toggle(host.player);
        keep.toggleThrowing();
        host.tick(10);
        // Wall 1 is left at 150 of 400 and wall 2 at 0, while the keep itself stays at 400.
        keep.hurtWall(host.level, 1, 250);
        keep.hurtWall(host.level, 2, 400);
        ClaySoldierEntity out = SoldierDollItem.place(host.level, SoldierTeam.RED, 8, 64, 8, 0f);
        // Ties the outside soldier to this keep, so Recall has someone to call in.
        out.setNexusHome(at);

        // An empty hand on the keep opens its menu; the client shows the screen registered for it.
        host.hold(class_1799.field_8037);
        host.useOn(at, class_2350.field_11043);
        KeepMenu menu = assertInstanceOf(KeepMenu.class, host.player.field_7512);
        Screens.open(host, menu, keep.method_5476());
        // The first frame is drawn with the mouse at (-1, -1), away from the bar that is hovered
        // later.
        class_332 frame = host.client.frame(-1, -1, 0);

        List<class_332.Blit> blits = frame.drawn(class_332.Blit.class);
        // The first blit's corner serves as the screen origin for every offset below.
        int x = blits.get(0).x(), y = blits.get(0).y();
        // The team colour is made opaque by OR-ing in a full alpha byte.
        int red = 0xFF000000 | SoldierTeam.RED.colour();
        // The keep's bar is a 56 by 5 strip from u 180, v 0, drawn at (8, 64) from the origin and
        // tinted red.
        assertTrue(blits.contains(new class_332.Blit(blits.get(0).texture(), x + 8, y + 64, 180, 0, 56, 5, 256, 256, red)));
        // Sprites taken from row v 8 must come in this u order; only the second and third differ
        // from 180.
        assertEquals(List.of(180f, 188f, 196f, 180f, 180f, 180f, 180f, 180f), blits.stream()
                .filter(b -> b.v() == 8).map(class_332.Blit::u).toList());
        assertTrue(blits.contains(new class_332.Blit(blits.get(0).texture(), x + 160, y + 21, 246, 0, 9, 6, 256, 256, red)));
        // Three empty garrison slots show the red doll, two empty mount slots a horse, each faded.
        List<class_1792> hints = frame.drawn(class_332.Item.class).stream().filter(class_332.Item::fake)
                .map(i -> i.stack().method_7909()).toList();
        assertEquals(3, hints.stream().filter(i -> i == CSItems.dollFor(SoldierTeam.RED)).count());
        assertEquals(5, hints.size());
        // One 0xB08B8B8B fill per faded hint, five in all.
        assertEquals(5, frame.drawn(class_332.Fill.class).stream().filter(f -> f.color() == 0xB08B8B8B).count());
        assertTrue(frame.drawn(class_332.Text.class).containsAll(List.of(
                new class_332.Text("Red Keep", x + 8, y + 6, 0x404040, false),
                new class_332.Text("Keep", x + 68, y + 62, 0xFF404040, false),
                new class_332.Text("Walls", x + 68, y + 73, 0xFF404040, false))));

        // Over the keep's bar.
        List<class_332.Tooltip> tips = host.client.frame(x + 30, y + 65, 0).drawn(class_332.Tooltip.class);
        // The point (30, 65) from the origin lies inside the bar, which spans 8..64 across and
        // 64..69 down.
        assertEquals(List.of("Keep: 400/400"), tips.stream().flatMap(t -> t.lines().stream()).map(l -> l.getString()).toList());

        // Each clickText finds a button by its current label, and the labels show the state before
        // the click, so "Spawning: On" switches the keep off and "Throwing: Off" turns throwing
        // on.
        assertTrue(Screens.clickText(host, "Spawning: On"));
        assertFalse(keep.isActive());
        assertTrue(Screens.clickText(host, "Throwing: Off"));
        assertTrue(menu.throwing());
        assertTrue(Screens.clickText(host, "Recall"));
        // Recall must point the outside soldier at the keep at `at`.
        assertEquals(at, out.enterKeep());
        host.client.method_1507(null);
    }
}
