/*
 * Reads the guide's chapters from a bundled JSON resource and resolves each chapter's item spec
 * into REI entries. pages parses the file afresh on every call and keeps the chapter order. items
 * takes one spec string, picks a branch by its prefix or exact word, and collects the matching
 * items in the order they are first found. Neither returns partial data: a missing file, an
 * unreadable stream, an unknown spec or a spec that matches nothing all end in an exception.
 */
package com.zenlalix.claysoldiers.client.compat.rei;

import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1935;
import net.minecraft.class_7923;

/**
 * The guide book's chapters, read from {@code assets/claysoldiers/guide/info.json}.
 */
@Environment(EnvType.CLIENT)
final class GuideBook {

    private GuideBook() {}

    /** One chapter: its title key, the items it covers, and its line keys. */
    @Environment(EnvType.CLIENT)
    record Page(String title, String items, List<String> lines) {}

    /** The chapters, in the order {@code info.json} lists them. */
    static List<Page> pages() {
        // The leading slash makes the path absolute on the class path, and the try block closes
        // the stream on every exit.
        try (InputStream in = GuideBook.class.getResourceAsStream("/assets/claysoldiers/guide/info.json")) {
            if (in == null) {
                throw new IllegalStateException("assets/claysoldiers/guide/info.json is missing");
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            List<Page> out = new ArrayList<>();
            // In Gson an absent pages, lines, title or items key yields null, so the loop or
            // getAsString fails and a malformed chapter is never skipped quietly.
            for (JsonElement pe : root.getAsJsonArray("pages")) {
                JsonObject p = pe.getAsJsonObject();
                List<String> lines = new ArrayList<>();
                for (JsonElement l : p.getAsJsonArray("lines")) {
                    lines.add(l.getAsString());
                }
                // List.copyOf leaves each page with a list of lines that cannot be modified.
                out.add(new Page(p.get("title").getAsString(), p.get("items").getAsString(),
                        List.copyOf(lines)));
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException("could not read the guide", e);
        }
    }

    /**
     * The items a chapter covers, from its spec: an upgrade, an item id, a mount kind, the team
     * dolls or the disruptors.
     */
    static EntryIngredient items(String spec) {
        // Ordered set, so an item matched more than once is listed once.
        Set<class_1935> items = new LinkedHashSet<>();
        if (spec.startsWith("upgrade:")) {
            // The text after the prefix goes to valueOf unchanged, so its case must match the
            // constant's name.
            SoldierUpgrade upgrade = SoldierUpgrade.valueOf(spec.substring("upgrade:".length()));
            for (class_1792 item : class_7923.field_41178) {
                if (upgrade.matches(item)) {
                    items.add(item);
                }
            }
        } else if (spec.startsWith("item:")) {
            String id = spec.substring("item:".length());
            for (class_1792 item : class_7923.field_41178) {
                // Identifiers print as namespace:path, so the spec must include the namespace, as
                // in item:minecraft:paper; item:paper matches nothing and trips the empty check
                // below.
                if (class_7923.field_41178.method_10221(item).toString().equals(id)) {
                    items.add(item);
                }
            }
        } else if (spec.startsWith("kind:")) {
            MountKind kind = MountKind.valueOf(spec.substring("kind:".length()));
            for (int i = 0; i < kind.variants().length; i++) {
                // Variant indexes whose doll cannot be obtained are left out.
                if (kind.isObtainable(i)) {
                    items.add(CSItems.mountDoll(kind, i));
                }
            }
        } else {
            switch (spec) {
                case "teams" -> {
                    for (SoldierTeam t : SoldierTeam.values()) {
                        items.add(CSItems.dollFor(t));
                    }
                }
                case "disruptors" -> {
                    items.add(CSItems.DISRUPTOR);
                    items.add(CSItems.HARDENED_DISRUPTOR);
                }
                default -> throw new IllegalArgumentException("unknown guide items " + spec);
            }
        }
        // A spec that matched nothing fails here, during registration, instead of producing a page
        // with no items.
        if (items.isEmpty()) {
            throw new IllegalStateException("guide items " + spec + " matched no item");
        }
        return EntryIngredients.ofItems(new ArrayList<>(items));
    }
}
