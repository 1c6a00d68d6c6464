/*
 * Reads a model element's rotation JSON into a class_789 whose origin is an Origin that also holds
 * the full rotation matrix, then applies that matrix to positions. parse returns null for a
 * missing rotation and for angles left to the other parser. apply returns false for any rotation
 * not built here. A null or false result therefore marks a rotation this class does not handle.
 */
package com.zenlalix.claysoldiers.port.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_3518;
import net.minecraft.class_789;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class FreeRotation {
    /**
     * Matched by exact float equality, so 22.5 is left alone, while 22.4 or 90 get a matrix here.
     */
    private static final Set<Float> VANILLA_ANGLES = Set.of(0.0F, 22.5F, -22.5F, 45.0F, -45.0F);
    /**
     * Degrees-to-radians factor, since JOML rotation methods take radians.
     */
    private static final float DEG = 0.017453292F;

    private FreeRotation() {
    }

    /** Rotation origin that also carries the full rotation matrix. */
    @Environment(EnvType.CLIENT)
    public static final class Origin extends Vector3f {
        final Matrix4f matrix;

        Origin(final Vector3f origin, final Matrix4f matrix) {
            super(origin);
            this.matrix = matrix;
        }
    }

    /**
     * The axis form builds one rotation about x, y or z. Any other form reads x, y and z angles,
     * each defaulting to 0, and passes them to rotationZYX in z, y, x order. An unknown axis or a
     * rescale flag set to true throws JsonParseException.
     */
    public static @Nullable class_789 parse(final JsonObject element) {
        if (!element.has("rotation")) {
            return null;
        }

        final JsonObject rotationObject = class_3518.method_15296(element, "rotation");
        final Matrix4f matrix;
        if (rotationObject.has("axis")) {
            final float angle = class_3518.method_15259(rotationObject, "angle");
            // Angles the vanilla parser already handles are left to it.
            if (VANILLA_ANGLES.contains(angle)) {
                return null;
            }

            final Vector3f axis = switch (class_3518.method_15265(rotationObject, "axis")) {
                case "x" -> new Vector3f(1.0F, 0.0F, 0.0F);
                case "y" -> new Vector3f(0.0F, 1.0F, 0.0F);
                case "z" -> new Vector3f(0.0F, 0.0F, 1.0F);
                default -> throw new JsonParseException("Invalid rotation axis: " + class_3518.method_15265(rotationObject, "axis"));
            };
            matrix = new Matrix4f().rotation(angle * DEG, axis);
        } else {
            matrix = new Matrix4f().rotationZYX(
                    class_3518.method_15277(rotationObject, "z", 0.0F) * DEG,
                    class_3518.method_15277(rotationObject, "y", 0.0F) * DEG,
                    class_3518.method_15277(rotationObject, "x", 0.0F) * DEG
            );
        }

        if (class_3518.method_15258(rotationObject, "rescale", false)) {
            throw new JsonParseException("A rescaled rotation outside 1.20.1's angles is not supported");
        }

        // The origin array needs at least three numbers and is scaled by 0.0625, so [8, 8, 8]
        // becomes (0.5, 0.5, 0.5).
        final JsonArray originArray = class_3518.method_15261(rotationObject, "origin");
        final Vector3f origin = new Vector3f(
                originArray.get(0).getAsFloat(),
                originArray.get(1).getAsFloat(),
                originArray.get(2).getAsFloat()
        ).mul(0.0625F);
        // The returned class_789 carries axis field_11052 and angle 0. The actual rotation travels
        // only in the Origin's matrix, which apply reads back.
        return new class_789(new Origin(origin, matrix), class_2350.class_2351.field_11052, 0.0F, false);
    }

    /**
     * Rotates pos in place about the origin: pos = M(pos - origin) + origin. With origin (0.5,
     * 0.5, 0.5) and 90 degrees about y, pos (1, 0.5, 0.5) has offset (0.5, 0, 0), which rotates to
     * (0, 0, -0.5), giving (0.5, 0.5, 0).
     */
    public static boolean apply(final Vector3f pos, final @Nullable class_789 rotation) {
        if (rotation == null || !(rotation.comp_1118() instanceof Origin rotationOrigin)) {
            return false;
        }

        final Vector3f transformed = rotationOrigin.matrix.transformPosition(new Vector3f(pos).sub(rotationOrigin));
        pos.set(transformed.add(rotationOrigin));
        return true;
    }
}
