/*
 * The disruptors, brick doll and stat display are static finals, created when the class
 * initialises. Team dolls, mount dolls and the creative tab exist only after register() runs and
 * fills the two lookup maps. registerDispenserBehaviors reads those maps, so it must run after
 * register(), or no doll gets a dispenser behaviour. dollFor and mountDoll give fallbacks for
 * teams or variants that have no item.
 */
package com.zenlalix.claysoldiers;

import com.zenlalix.claysoldiers.item.DisruptorDispenseBehavior;
import com.zenlalix.claysoldiers.item.DisruptorItem;
import com.zenlalix.claysoldiers.item.DollDispenseBehavior;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.mount.MountKind;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Items: the team dolls, mount dolls, disruptors and the creative tab. */
public final class CSItems {
    /**
     * Stays empty until register() runs; before that, dollFor returns null even for CLAY.
     */
    private static final Map<SoldierTeam, class_1792> DOLLS = new EnumMap<>(SoldierTeam.class);

    /** Mount dolls, keyed by {@code kind:variant}. */
    private static final Map<String, class_1792> MOUNT_DOLLS = new HashMap<>();

    /** The disruptor and its hardened form. */
    public static final class_1792 DISRUPTOR = register("disruptor", properties -> new DisruptorItem(properties, 32.0),
            new class_1792.class_1793().method_7895(24));

    /**
     * Differs from DISRUPTOR only in its constructor value (64.0 against 32.0) and its method_7895
     * value (128 against 24).
     */
    public static final class_1792 HARDENED_DISRUPTOR = register("hardened_disruptor",
            properties -> new DisruptorItem(properties, 64.0), new class_1792.class_1793().method_7895(128));

    /**
     * A plain class_1792, not a SoldierDollItem. It is in neither map, so it gets no dispenser
     * behaviour.
     */
    public static final class_1792 BRICK_DOLL = register("brick_soldier", class_1792::new, new class_1792.class_1793().method_7889(64));

    public static final class_1792 STAT_DISPLAY = register("stat_display", class_1792::new, new class_1792.class_1793().method_7889(1));

    public static final class_5321<class_1761> TAB_KEY = class_5321.method_29179(class_7924.field_44688, CSIds.of("clay_soldiers"));

    private CSItems() {}

    public static void register() {
        for (SoldierTeam team : SoldierTeam.all()) {
            // Each team registers "<id>_soldier", for example RED as "red_soldier"; the lambda
            // captures that loop's team.
            DOLLS.put(team, register(team.id() + "_soldier", properties -> new SoldierDollItem(properties, team),
                    new class_1792.class_1793().method_7889(64)));
        }
        for (MountKind kind : MountKind.all()) {
            MountKind.Variant[] variants = kind.variants();
            for (int i = 0; i < variants.length; i++) {
                // An unobtainable variant gets no item and no map entry, so a mountDoll call for
                // it falls back to variant 0.
                if (!kind.isObtainable(i)) continue;
                // The loop counter changes, so it is copied to an effectively final local for the
                // lambda to capture.
                int variant = i;
                // The item name puts the variant id first, while the map key is kind id, colon,
                // index. For a kind with id "k", index 2 is stored as "k:2".
                MOUNT_DOLLS.put(mountKey(kind, i), register(variants[i].id() + "_" + kind.id(),
                        properties -> new MountDollItem(properties, kind, variant),
                        new class_1792.class_1793().method_7889(64)));
            }
        }
        // This is registered after both loops, so the tab's icon and contents lambdas find filled
        // maps when they are evaluated.
        class_2378.method_39197(class_7923.field_44687, TAB_KEY, FabricItemGroup.builder()
                .method_47320(() -> new class_1799(dollFor(SoldierTeam.CLAY)))
                .method_47321(class_2561.method_43471("itemGroup.claysoldiers"))
                .method_47317((parameters, output) -> {
                    output.method_45421(CSBlocks.CLAY_NEXUS_ITEM);
                    output.method_45421(DISRUPTOR);
                    output.method_45421(HARDENED_DISRUPTOR);
                    output.method_45421(STAT_DISPLAY);
                    for (SoldierTeam team : SoldierTeam.all()) output.method_45421(dollFor(team));
                    output.method_45421(BRICK_DOLL);
                    for (MountKind kind : MountKind.all()) {
                        for (int i = 0; i < kind.variants().length; i++) {
                            // Repeats the obtainable check used in the registration loop, so each
                            // tab entry is that variant's own doll and not the variant-0 fallback.
                            if (kind.isObtainable(i)) output.method_45421(mountDoll(kind, i));
                        }
                    }
                })
                .method_47324());
    }

    /** Lets dispensers fire the soldier dolls, mount dolls and disruptors. */
    public static void registerDispenserBehaviors() {
        // One behaviour instance serves every soldier and mount doll.
        DollDispenseBehavior dolls = new DollDispenseBehavior();
        DOLLS.values().forEach(item -> class_2315.method_10009(item, dolls));
        MOUNT_DOLLS.values().forEach(item -> class_2315.method_10009(item, dolls));
        DisruptorDispenseBehavior disruptor = new DisruptorDispenseBehavior();
        class_2315.method_10009(DISRUPTOR, disruptor);
        class_2315.method_10009(HARDENED_DISRUPTOR, disruptor);
    }

    private static String mountKey(MountKind kind, int variant) {
        return kind.id() + ":" + variant;
    }

    /** The doll for a mount kind's variant, defaulting to variant 0. */
    public static class_1792 mountDoll(MountKind kind, int variant) {
        class_1792 item = MOUNT_DOLLS.get(mountKey(kind, variant));
        // If variant 0 is also unobtainable, neither lookup finds an item and the result is null.
        return item != null ? item : MOUNT_DOLLS.get(mountKey(kind, 0));
    }

    /** The doll for a team, falling back to the clay doll. */
    public static class_1792 dollFor(SoldierTeam team) {
        class_1792 item = DOLLS.get(team);
        // Only a team missing from the map falls back; after register() every team has an entry.
        return item != null ? item : DOLLS.get(SoldierTeam.CLAY);
    }

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, CSIds.of(name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings));
    }
}
