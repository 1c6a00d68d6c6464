package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.port.client.DeltaTracker;
import com.zenlalix.claysoldiers.port.client.GuiGraphicsExtractor;
import com.zenlalix.claysoldiers.port.client.HudElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4076;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stat display's counts drawn on the HUD while the stat display item is held in either hand:
 * soldiers per team, mounts per kind and nearby keeps with their health.
 *
 * <p>Counts are rescanned at most every ten game ticks, not every frame.
 */
@Environment(EnvType.CLIENT)
public final class StatDisplayHud implements HudElement {

    public static final class_2960 ID = CSIds.of("stat_display");

    /** How far around the player is counted. */
    static final double RANGE = 64.0;

    private Counts counts;
    private long countedAt = Long.MIN_VALUE;
    /**
     * Compared by identity, so entering another world forces a rescan.
     */
    private class_638 countedIn;

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // Nothing is drawn without a player and world, or while either of the two option flags is
        // set.
        if (player == null || mc.field_1687 == null || mc.field_1690.field_1842 || mc.field_1690.field_1866) {
            return;
        }
        if (player.method_6047().method_7909() != CSItems.STAT_DISPLAY
                && player.method_6079().method_7909() != CSItems.STAT_DISPLAY) {
            return;
        }
        long now = mc.field_1687.method_8510();
        // Rescans on first use, after a world change, when the clock goes backwards, or once 10
        // ticks have passed. Counted at 100, the counts are reused through 109 and redone at 110.
        if (counts == null || countedIn != mc.field_1687
                || now < countedAt || now - countedAt >= 10L) {
            counts = count(mc.field_1687, player);
            countedAt = now;
            countedIn = mc.field_1687;
        }
        icons(g, mc.field_1772, counts);
    }

    /** A team's soldier count in range. */
    @Environment(EnvType.CLIENT)
    record TeamCount(SoldierTeam team, int count) {}
    @Environment(EnvType.CLIENT)
    record KindCount(MountKind kind, int count) {}

    /** One keep in range, with its team, health and distance from the player. */
    @Environment(EnvType.CLIENT)
    record Keep(SoldierTeam team, float health, double distance) {}

    /**
     * The counts the display shows: living soldiers per team (largest first), living mounts per
     * kind, and every keep in range (nearest first).
     */
    @Environment(EnvType.CLIENT)
    record Counts(List<TeamCount> teams, List<KindCount> kinds, List<Keep> keeps) {
        boolean empty() {
            return teams.isEmpty() && kinds.isEmpty() && keeps.isEmpty();
        }
    }

    /** Counts everything within {@link #RANGE} of the player's bounding box. */
    static Counts count(class_638 level, class_1657 player) {
        // Grows the player's box by 64 on every side.
        var box = player.method_5829().method_1014(RANGE);
        var teams = new EnumMap<SoldierTeam, Integer>(SoldierTeam.class);
        for (var soldier : level.method_18467(ClaySoldierEntity.class, box)) {
            // Soldiers without a team are left out of the team counts.
            if (soldier.method_5805() && soldier.getSoldierTeam() != null) {
                teams.merge(soldier.getSoldierTeam(), 1, Integer::sum);
            }
        }
        var kinds = new EnumMap<MountKind, Integer>(MountKind.class);
        for (var mount : level.method_18467(ClayMountEntity.class, box)) {
            if (mount.method_5805()) {
                kinds.merge(mount.getKind(), 1, Integer::sum);
            }
        }
        var keeps = new ArrayList<Keep>();
        // Walks every chunk column the box overlaps, from its minimum to its maximum corner.
        for (int cx = class_4076.method_42615(box.field_1323);
                cx <= class_4076.method_42615(box.field_1320); cx++) {
            for (int cz = class_4076.method_42615(box.field_1321);
                    cz <= class_4076.method_42615(box.field_1324); cz++) {
                var chunk = level.method_2935().method_2857(cx, cz,
                        class_2806.field_12803, false);
                if (chunk == null) continue;
                for (var be : chunk.method_12214().values()) {
                    if (!(be instanceof ClayNexusBlockEntity keep)) continue;
                    var at = class_243.method_24953(keep.method_11016());
                    // A chunk can reach past the box, so only keeps whose block centre lies inside
                    // it are kept.
                    if (box.method_1006(at)) {
                        keeps.add(new Keep(keep.team(), keep.health(),
                                Math.sqrt(at.method_1025(player.method_19538()))));
                    }
                }
            }
        }
        var t = new ArrayList<TeamCount>();
        teams.forEach((team, n) -> t.add(new TeamCount(team, n)));
        // Largest count first; ties fall back to team enum order. Kinds stay in enum order,
        // unsorted.
        t.sort(Comparator.comparingInt(TeamCount::count).reversed()
                .thenComparing(c -> c.team().ordinal()));
        var k = new ArrayList<KindCount>();
        kinds.forEach((kind, n) -> k.add(new KindCount(kind, n)));
        keeps.sort(Comparator.comparingDouble(Keep::distance));
        return new Counts(t, k, keeps);
    }

    /**
     * Forces full alpha on a 24-bit colour.
     */
    static int argb(int rgb) { return 0xFF000000 | rgb; }

    /** A keep's colour, grey for one with no team. */
    static int keepColour(SoldierTeam team) { return team == null ? 0x8B8B8B : team.colour(); }

    static class_1799 doll(SoldierTeam team) {
        return new class_1799(CSItems.dollFor(team));
    }

    static class_1799 mountIcon(MountKind kind) {
        return new class_1799(CSItems.mountDoll(kind, 0));
    }

    /** The keep's icon: the clay nexus block item. */
    static class_1799 keepIcon() {
        return new class_1799(CSBlocks.CLAY_NEXUS_ITEM);
    }

    static class_2561 none() {
        return class_2561.method_43469("gui.claysoldiers.stat.none", (int) RANGE);
    }

    /** What each box is sized to. */
    static final int SLOT = 18;
    /** Space between boxes and between rows. */
    static final int GAP = 2;
    /** The health bar's height, hanging below the box. */
    static final int BAR = 3;
    /** Left margin of the rows. */
    static final int LEFT = 4;
    static final int TOP = 4;

    // Draws one row of team dolls, one of mounts and one of keeps with their health bars,
    // or a "none" message when nothing is in range.
    static void icons(GuiGraphicsExtractor g, class_327 font, Counts c) {
        if (c.empty()) {
            g.text(font, none(), LEFT + 2, TOP + 2, 0xFFFFFFFF, true);
            return;
        }
        int y = TOP;
        if (!c.teams().isEmpty()) {
            y = iconRow(g, font, y, c.teams().stream()
                    .map(t -> new Cell(doll(t.team()), String.valueOf(t.count()), -1f, 0)).toList());
        }
        if (!c.kinds().isEmpty()) {
            y = iconRow(g, font, y, c.kinds().stream()
                    .map(k -> new Cell(mountIcon(k.kind()), String.valueOf(k.count()), -1f, 0)).toList());
        }
        if (!c.keeps().isEmpty()) {
            iconRow(g, font, y, c.keeps().stream()
                    .map(k -> new Cell(keepIcon(), "", k.health()
                            / ClayNexusBlockEntity.KEEP_MAX, keepColour(k.team()))).toList());
        }
    }

    /** A box's contents; a health below 0 draws no health bar. */
    @Environment(EnvType.CLIENT)
    record Cell(class_1799 stack, String count, float health, int colour) {}

    /** One row of boxes, each with its icon and count, keeps carrying a health bar
     * under their box. Returns the next row's top. */
    static int iconRow(GuiGraphicsExtractor g, class_327 font, int y, List<Cell> cells) {
        // Adds the bar height to this row's spacing only when some cell carries a bar.
        boolean bars = cells.stream().anyMatch(c -> c.health() >= 0);
        int x = LEFT;
        for (var cell : cells) {
            // A keep's box is tinted with its team's colour; other boxes get a plain dark backdrop.
            g.fill(x, y, x + SLOT, y + SLOT, cell.health() >= 0
                    ? 0x80000000 | cell.colour() : 0x80000000);
            g.item(cell.stack(), x + 1, y + 1);
            if (!cell.count().isEmpty()) {
                g.itemDecorations(font, cell.stack(), x + 1, y + 1, cell.count());
            }
            if (cell.health() >= 0) {
                // A one-pixel line in the team colour, then a black two-pixel backing for the fill
                // below.
                g.fill(x + 1, y + SLOT, x + SLOT - 1, y + SLOT + 1, argb(cell.colour()));
                g.fill(x + 1, y + SLOT + 1, x + SLOT - 1, y + SLOT + 1 + BAR - 1, 0xFF000000);
                float f = Math.max(0f, Math.min(1f, cell.health()));
                // The bar fills the cell's inset span; its hue runs from red when empty to green when full.
                int span = SLOT - 2;
                // With span 16 and f = 0.5, 8 pixels are filled at hue 1/6.
                g.fill(x + 1, y + SLOT + 1, x + 1 + Math.round(span * f), y + SLOT + 2,
                        0xFF000000 | class_3532.method_15369(f / 3f, 1f, 1f));
            }
            x += SLOT + GAP;
        }
        // Starting at 4, a row without bars gives 24 and a row with bars gives 27.
        return y + SLOT + (bars ? BAR : 0) + 2;
    }
}
