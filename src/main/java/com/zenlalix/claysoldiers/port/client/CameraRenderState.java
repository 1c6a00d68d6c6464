/*
 * Holds the camera position and orientation handed to submit. Both references are final, but the
 * objects are stored exactly as given.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public final class CameraRenderState {
    public final class_243 pos;
    public final Quaternionf orientation;

    public CameraRenderState(final class_243 pos, final Quaternionf orientation) {
        this.pos = pos;
        this.orientation = orientation;
    }
}
