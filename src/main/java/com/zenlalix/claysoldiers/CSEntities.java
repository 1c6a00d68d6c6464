/*
 * Declares the soldier, mount and projectile entity types as static finals. Each is built from a
 * class_1299.class_1300 builder, then keyed in the mod's namespace by register(String, ...), which
 * passes the key's id text to method_5905. The public register() gives default attributes to the
 * soldier and the mount only. It reads those fields, so calling it also runs the registrations
 * above.
 */
package com.zenlalix.claysoldiers;

import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierProjectile;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Entity types. */
public final class CSEntities {
    public static final class_1299<ClaySoldierEntity> CLAY_SOLDIER = register("clay_soldier",
            class_1299.class_1300.<ClaySoldierEntity>method_5903(ClaySoldierEntity::new, class_1311.field_17715)
                    .method_17687(0.17f, 0.4f)
                    .method_27299(8));

    public static final class_1299<ClayMountEntity> CLAY_MOUNT = register("clay_mount",
            class_1299.class_1300.<ClayMountEntity>method_5903(ClayMountEntity::new, class_1311.field_17715)
                    .method_17687(0.35f, 0.7f)
                    .method_27299(8));

    /** The soldiers' projectile. */
    public static final class_1299<SoldierProjectile> SOLDIER_PROJECTILE = register("soldier_projectile",
            class_1299.class_1300.<SoldierProjectile>method_5903(SoldierProjectile::new, class_1311.field_17715)
                    .method_17687(0.15f, 0.15f)
                    .method_27299(4)
                    .method_27300(10));

    private CSEntities() {}

    /**
     * The projectile gets no entry here; only the two living kinds are given attribute sets.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(CLAY_SOLDIER, ClaySoldierEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CLAY_MOUNT, ClayMountEntity.createAttributes());
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, CSIds.of(name));
        // The same key supplies both the registry slot and the text passed to method_5905, so the
        // two cannot drift apart.
        return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key.method_29177().toString()));
    }
}
