/*
 * Mutable holder for a living entity's animation values, rotations, worn head type and red-overlay
 * flag. All fields are public and set directly, and wornHeadType may be null.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2484;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class LivingEntityRenderState {
    public float ageInTicks;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float yRot;
    public float xRot;
    public class_2484.@Nullable class_2485 wornHeadType;
    public boolean hasRedOverlay;
}
