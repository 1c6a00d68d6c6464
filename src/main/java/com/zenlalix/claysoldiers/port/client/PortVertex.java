package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class PortVertex {
    private PortVertex() {
    }

    /**
     * The normal turned by the entry's normal matrix and normalised, written into dest.
     */
    public static Vector3f transformNormal(final class_4587.class_4665 pose, final float x, final float y, final float z,
            final Vector3f dest) {
        return pose.method_23762().transform(x, y, z, dest).normalize();
    }

    /**
     * One whole vertex, element by element, in the order the consumer takes them.
     */
    public static void addVertex(final class_4588 consumer, final float x, final float y, final float z, final int argb,
            final float u, final float v, final int overlay, final int light, final float nx, final float ny, final float nz) {
        consumer.method_22912(x, y, z).method_39415(argb).method_22913(u, v).method_22922(overlay).method_22916(light)
                .method_22914(nx, ny, nz).method_1344();
    }
}
