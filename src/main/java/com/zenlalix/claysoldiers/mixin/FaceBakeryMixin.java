/*
 * Runs at the head of class_796.method_3463 on the client, handing each vertex position and its
 * possibly null rotation to FreeRotation first. A true result cancels the rest of the method, so a
 * position FreeRotation has already moved is never rotated again.
 */
package com.zenlalix.claysoldiers.mixin;

import com.zenlalix.claysoldiers.port.client.FreeRotation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_789;
import net.minecraft.class_796;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Applies free rotations to vertex positions; when FreeRotation handles the rotation the
// stock rotation step is skipped.
@Environment(EnvType.CLIENT)
@Mixin(class_796.class)
public abstract class FaceBakeryMixin {

    @Inject(method = "method_3463", at = @At("HEAD"), cancellable = true)
    private void claysoldiers$freeRotation(Vector3f pos, @Nullable class_789 rotation, CallbackInfo ci) {
        if (FreeRotation.apply(pos, rotation)) ci.cancel();
    }
}
