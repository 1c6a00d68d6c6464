/*
 * Redirects the single overlay lookup inside class_922.method_4054 on the client. A MobRenderer
 * whose hasRedOverlay is false gets an overlay built only from the white value, with false passed
 * for the other half. Every other renderer gets the original static call with the same arguments,
 * so its rendering is unchanged.
 */
package com.zenlalix.claysoldiers.mixin;

import com.zenlalix.claysoldiers.port.client.MobRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Ported renderers that opt out of the red hurt overlay keep only the white overlay.
@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    @Redirect(
            method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_922;method_23622(Lnet/minecraft/class_1309;F)I"))
    private int claysoldiers$overlay(class_1309 entity, float white) {
        // At runtime this is the renderer being drawn, so the check sees its actual type.
        if ((Object) this instanceof MobRenderer<?, ?, ?> ported && !ported.hasRedOverlay()) {
            return class_4608.method_23625(class_4608.method_23210(white), class_4608.method_23212(false));
        }
        return class_922.method_23622(entity, white);
    }
}
