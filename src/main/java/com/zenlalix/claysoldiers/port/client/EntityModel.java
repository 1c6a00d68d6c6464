/*
 * Model base whose render-type function defaults to RenderTypes::entityCutout, which maps a
 * texture id to a class_1921. The second constructor lets a subclass pass a different mapping.
 */
package com.zenlalix.claysoldiers.port.client;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public abstract class EntityModel<S> extends Model<S> {
    protected EntityModel(final class_630 root) {
        super(root, RenderTypes::entityCutout);
    }

    protected EntityModel(final class_630 root, final Function<class_2960, class_1921> renderType) {
        super(root, renderType);
    }
}
