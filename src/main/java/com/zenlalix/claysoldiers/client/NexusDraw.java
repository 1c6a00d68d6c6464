/*
 * Emits textured boxes as raw quads into a vertex buffer. box turns a cuboid given in pixels into
 * six faces, and quad transforms each face's normal and four corners by the pose entry before
 * writing them through PortVertex. Positions and UVs are both divided by 16, so 16 pixels span one
 * block and one full texture width.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.port.client.PortVertex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Vector3f;

/** Helpers for drawing textured boxes. */
@Environment(EnvType.CLIENT)
final class NexusDraw {
    private NexusDraw() {}

    /**
     * A box given in pixels, drawn as six quads whose UVs come from the same
     * pixel grid.
     */
    static void box(class_4587.class_4665 entry, class_4588 buffer, int colour, int light,
                    float x0, float y0, float z0, float x1, float y1, float z1) {
        // On the side faces, v is 16 minus y; the -z and +x faces also flip u, so x1 = 12 on this
        // face gives u = 4.
        quad(entry, buffer, colour, light, 0, 0, -1,
                x1, y0, z0, 16 - x1, 16 - y0,
                x0, y0, z0, 16 - x0, 16 - y0,
                x0, y1, z0, 16 - x0, 16 - y1,
                x1, y1, z0, 16 - x1, 16 - y1);
        quad(entry, buffer, colour, light, 0, 0, 1,
                x0, y0, z1, x0, 16 - y0,
                x1, y0, z1, x1, 16 - y0,
                x1, y1, z1, x1, 16 - y1,
                x0, y1, z1, x0, 16 - y1);
        // The -x face maps z straight to u, while the +x face below uses 16 minus z.
        quad(entry, buffer, colour, light, -1, 0, 0,
                x0, y0, z0, z0, 16 - y0,
                x0, y0, z1, z1, 16 - y0,
                x0, y1, z1, z1, 16 - y1,
                x0, y1, z0, z0, 16 - y1);
        quad(entry, buffer, colour, light, 1, 0, 0,
                x1, y0, z1, 16 - z1, 16 - y0,
                x1, y0, z0, 16 - z0, 16 - y0,
                x1, y1, z0, 16 - z0, 16 - y1,
                x1, y1, z1, 16 - z1, 16 - y1);
        // The bottom face flips v from z, whereas the top face below maps x and z straight to u
        // and v.
        quad(entry, buffer, colour, light, 0, -1, 0,
                x0, y0, z0, x0, 16 - z0,
                x1, y0, z0, x1, 16 - z0,
                x1, y0, z1, x1, 16 - z1,
                x0, y0, z1, x0, 16 - z1);
        quad(entry, buffer, colour, light, 0, 1, 0,
                x0, y1, z1, x0, z1,
                x1, y1, z1, x1, z1,
                x1, y1, z0, x1, z0,
                x0, y1, z0, x0, z0);
    }

    /**
     * One face. Each corner carries its position and its UV as {@code x y z u v}.
     */
    static void quad(class_4587.class_4665 entry, class_4588 buffer, int colour, int light,
                     float nx, float ny, float nz, float... corners) {
        // The normal is transformed once per face and shared by all four corners.
        Vector3f normal = PortVertex.transformNormal(entry, nx, ny, nz, new Vector3f());
        for (int i = 0; i < 4; i++) {
            // Corners are read in strides of five floats, so fewer than twenty values throws
            // ArrayIndexOutOfBoundsException.
            Vector3f pos = entry.method_23761().transformPosition(
                    corners[i * 5] / 16F, corners[i * 5 + 1] / 16F, corners[i * 5 + 2] / 16F,
                    new Vector3f());
            PortVertex.addVertex(buffer, pos.x(), pos.y(), pos.z(), colour,
                    corners[i * 5 + 3] / 16F, corners[i * 5 + 4] / 16F,
                    class_4608.field_21444, light, normal.x(), normal.y(), normal.z());
        }
    }
}
