/*
 * Fills an ItemStackRenderState directly through its package-private fields. It stores
 * method_7972's result for the stack along with the context, level and seed, overwriting any
 * earlier values.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_811;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class ItemModelResolver {
    public void updateForTopItem(final ItemStackRenderState state, final class_1799 stack, final class_811 context,
            @Nullable final class_1937 level, @Nullable final Object owner, final int seed) {
        state.stack = stack.method_7972();
        state.context = context;
        state.level = level;
        state.seed = seed;
    }
}
