package com.zenlalix.claysoldiers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's JSON config, {@code config/claysoldiers.json}.
 *
 * <p>Every key is documented by a sibling key named {@code _<key>} that the reader ignores. A missing
 * file is written out with the defaults.
 */
public final class CSConfig {
    /**
     * Pretty printing keeps the file, with its documentation keys, readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private CSConfig() {}

    /**
     * Renaming a key makes existing files fall back to the default for it.
     */
    private static final String RETURNS = "disruptorReturnsSoldiers";

    /**
     * When {@code true} (the default) a disruptor gives back the dolls and gear of what it clears;
     * {@code false} removes them outright.
     */
    public static boolean disruptorReturns = true;

    private static final String PACE = "soldierPace";

    /** The pace range, in percent. */
    public static final int PACE_MIN = 10;

    public static final int PACE_MAX = 200;

    /**
     * Default pace, in percent - the seed of the {@code claysoldiers:soldier_pace} game rule, which is
     * the live, per-world setting.
     */
    public static int soldierPace = 100;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("claysoldiers.json");
    }

    /**
     * A missing file is written with the current values and nothing is read. Keys are read one by
     * one, so a bad later key leaves earlier ones applied.
     */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) {
            save();
            return;
        }
        try {
            // Gson yields null for an empty file, hence the null checks below; a value of the
            // wrong type throws a RuntimeException caught underneath.
            JsonObject json = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonObject.class);
            if (json != null && json.has(RETURNS)) {
                disruptorReturns = json.get(RETURNS).getAsBoolean();
            }
            if (json != null && json.has(PACE)) {
                // Out-of-range values are clamped, not rejected: 500 becomes 200, 0 becomes 10.
                soldierPace = Math.max(PACE_MIN, Math.min(PACE_MAX, json.get(PACE).getAsInt()));
            }
        } catch (RuntimeException | IOException e) {
            // A broken file costs a warning and the defaults.
            ClaySoldiers.LOGGER.warn("Clay Soldiers: could not read {}, using the defaults: {}", file, e.toString());
        }
    }

    /** Writes the file with its documentation keys. */
    public static void save() {
        // Writes the fields as they stand, so the defaults unless load() already changed them.
        JsonObject json = new JsonObject();
        json.addProperty(RETURNS, disruptorReturns);
        json.addProperty("_" + RETURNS, "true: a disruptor gives back the dolls and gear of what it clears - "
                + "to the player who used it, or where each stood when a dispenser fires it. "
                + "false: it removes them outright.");
        json.addProperty(PACE, soldierPace);
        json.addProperty("_" + PACE, "How fast soldiers and mounts move, in percent (" + PACE_MIN + " to "
                + PACE_MAX + "), in a world opened for the first time with the mod; each world then keeps its "
                + "own, the game rule claysoldiers:soldier_pace (/gamerule claysoldiers:soldier_pace <percent>).");
        try {
            // Creates the config directory if absent; any write failure only logs, and play goes
            // on.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(json), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ClaySoldiers.LOGGER.warn("Clay Soldiers: could not write {}: {}", file(), e.toString());
        }
    }
}
