/*
 * Non-instantiable holder for the Baked record, which wraps a single class_1058 sprite.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;

@Environment(EnvType.CLIENT)
public final class Material {
    private Material() {
    }

    @Environment(EnvType.CLIENT)
    public record Baked(class_1058 sprite) {
    }
}
