package com.zenlalix.claysoldiers.mixin;

import com.zenlalix.claysoldiers.port.client.FreeRotation;
import com.google.gson.JsonObject;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_789;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Lets FreeRotation parse an element's rotation ahead of the stock parser; a non-null
// result replaces the stock one, otherwise parsing continues as usual.
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_785$class_786")
public abstract class BlockElementDeserializerMixin {

    /**
     * Runs at HEAD so FreeRotation sees the raw element JSON first. Setting a return value cancels
     * the stock parse, while a null result lets it run.
     */
    @Inject(method = "method_3410", at = @At("HEAD"), cancellable = true)
    private void claysoldiers$freeRotation(JsonObject element, CallbackInfoReturnable<class_789> cir) {
        class_789 free = FreeRotation.parse(element);
        if (free != null) cir.setReturnValue(free);
    }
}
