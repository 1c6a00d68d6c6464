/*
 * Builds the mod's three blocks, the nexus item, two block entity types and a menu type as static
 * final fields. Each one goes through a helper that makes an id in the mod's namespace with
 * CSIds.of. Static initialisers run once, in the order they are written, when the class first
 * initialises. So the fields that read CLAY_NEXUS or NEXUS_GATE must stay below those blocks, or
 * they would receive null. The empty register() method exists so that calling it starts this
 * initialisation.
 */
package com.zenlalix.claysoldiers;

import com.zenlalix.claysoldiers.block.ClayNexusBlock;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.NexusGateBlock;
import com.zenlalix.claysoldiers.block.NexusGateBlockEntity;
import com.zenlalix.claysoldiers.block.NexusWallBlock;
import com.zenlalix.claysoldiers.menu.KeepMenu;

import java.util.function.Function;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Blocks and block entities. */
public final class CSBlocks {
    /** Explosion resistance of the unbreakable nexus wall and gate. */
    private static final float BLAST_PROOF = 3_600_000.0f;

    /** The nexus block. */
    public static final ClayNexusBlock CLAY_NEXUS = register("clay_nexus", ClayNexusBlock::new,
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_16023)
                    .method_9629(2.5f, 9.0f)
                    .method_9626(class_2498.field_11544)
                    // Glows while active.
                    .method_9631(state -> state.method_11654(ClayNexusBlock.ACTIVE) ? 6 : 0)
                    .method_22488()
                    .method_50012(class_3619.field_15972));

    /** An unbreakable, blast-proof wall block. */
    public static final NexusWallBlock NEXUS_WALL = register("nexus_wall", NexusWallBlock::new,
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15996)
                    .method_9629(-1.0f, BLAST_PROOF)
                    .method_9626(class_2498.field_11547)
                    .method_22488()
                    .method_42327()
                    .method_50012(class_3619.field_15972));

    /** A gate in the wall, as unbreakable as the wall itself. */
    public static final NexusGateBlock NEXUS_GATE = register("nexus_gate", NexusGateBlock::new,
            class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15996)
                    .method_9629(-1.0f, BLAST_PROOF)
                    .method_9626(class_2498.field_11547)
                    .method_22488()
                    .method_42327()
                    .method_50012(class_3619.field_15972));

    /**
     * Shares the "clay_nexus" path with the block, and it must be declared after CLAY_NEXUS
     * because it reads that field.
     */
    public static final class_1792 CLAY_NEXUS_ITEM = registerItem("clay_nexus", CLAY_NEXUS);

    public static final class_2591<ClayNexusBlockEntity> CLAY_NEXUS_BE =
            registerEntity("clay_nexus", ClayNexusBlockEntity::new, CLAY_NEXUS);

    /**
     * Only the gate gets a block entity type; the wall is a plain block.
     */
    public static final class_2591<NexusGateBlockEntity> NEXUS_GATE_BE =
            registerEntity("nexus_gate", NexusGateBlockEntity::new, NEXUS_GATE);

    /** The keep's menu type, registered under the nexus id. */
    public static final class_3917<KeepMenu> KEEP_MENU = class_2378.method_10230(class_7923.field_41187,
            CSIds.of("clay_nexus"), new class_3917<>(KeepMenu::new, class_7701.field_40182));

    private CSBlocks() {}

    /**
     * The body is empty because calling any static method initialises the class, and that
     * initialisation runs every registration above.
     */
    public static void register() {}

    /**
     * Applies the factory to the settings and registers the result under the named key. The return
     * type is T, so each field keeps its concrete block class.
     */
    private static <T extends class_2248> T register(String name, Function<class_4970.class_2251, T> factory,
            class_4970.class_2251 settings) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, CSIds.of(name));
        return class_2378.method_39197(class_7923.field_41175, key, factory.apply(settings));
    }

    /**
     * Wraps the block in a new class_1747 with fresh class_1792.class_1793 settings, so the nexus
     * item gets no stack-size change of its own.
     */
    private static class_1792 registerItem(String name, class_2248 block) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, CSIds.of(name));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * The varargs parameter lets one type be bound to several blocks, but each call here passes
     * exactly one.
     */
    private static <T extends class_2586> class_2591<T> registerEntity(String name,
            class_2591.class_5559<? extends T> factory, class_2248... blocks) {
        class_5321<class_2591<?>> key = class_5321.method_29179(class_7924.field_41255, CSIds.of(name));
        return class_2378.method_39197(class_7923.field_41181, key,
                class_2591.class_2592.<T>method_20528(factory, blocks).method_11034(null));
    }
}
