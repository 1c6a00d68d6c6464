/*
 * Holds one item stack with its display context, level and seed, and uses them to draw the item,
 * pick a particle sprite or measure its model. ItemModelResolver, in the same package, sets the
 * fields; until then the stack is field_8037 and the context is field_4315. Every operation first
 * checks method_7960 on the stack. An empty state therefore draws nothing, has no particle sprite
 * and reports a zero-size box.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_804;
import net.minecraft.class_811;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class ItemStackRenderState {
    class_1799 stack = class_1799.field_8037;
    class_811 context = class_811.field_4315;
    @Nullable class_1937 level;
    int seed;

    public boolean isEmpty() {
        return stack.method_7960();
    }

    /**
     * Resets only the stack; context, level and seed keep their old values. Every operation checks
     * the stack first, so those values have no effect until a new stack is set.
     */
    public void clear() {
        stack = class_1799.field_8037;
    }

    public void submit(final class_4587 poseStack, final SubmitNodeCollector collector, final int light, final int overlay, final int outline) {
        if (stack.method_7960()) {
            return;
        }

        // Delegates to the client's item renderer with the collector's buffers, drawing into the
        // given pose stack with the stored context, level and seed.
        class_310.method_1551().method_1480().method_23178(
                stack,
                context,
                light,
                overlay,
                poseStack,
                collector.buffers(),
                level,
                seed
        );
    }

    /**
     * Looks the model up again on each call, with null as the third argument.
     */
    private class_1087 model() {
        return class_310.method_1551().method_1480().method_4019(stack, level, null, seed);
    }

    public Material.@Nullable Baked pickParticleMaterial(final class_5819 random) {
        return stack.method_7960() ? null : new Material.Baked(model().method_4711());
    }

    /**
     * Transforms each quad vertex by the context's transform and returns the min and max corners.
     */
    public class_238 getModelBoundingBox() {
        if (stack.method_7960()) {
            return new class_238(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        final class_1087 model = model();
        final class_804 transform = model.method_4709().method_3503(context);
        // JOML post-multiplies, so vertices are scaled first, then rotated with their angles
        // converted from degrees, then translated.
        final Matrix4f matrix = new Matrix4f()
                .translate(transform.field_4286.x(), transform.field_4286.y(), transform.field_4286.z())
                .rotate(new Quaternionf().rotationXYZ(
                        transform.field_4287.x() * 0.017453292F,
                        transform.field_4287.y() * 0.017453292F,
                        transform.field_4287.z() * 0.017453292F
                ))
                .scale(transform.field_4285.x(), transform.field_4285.y(), transform.field_4285.z());

        // Number of ints per vertex in the packed quad data.
        final int stride = class_290.field_1590.method_1362() / 4;
        // The fixed seed makes the random source identical on every call, so the same stack and
        // context give the same box.
        final class_5819 random = class_5819.method_43049(42L);
        final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        boolean any = false;
        final Vector3f vertex = new Vector3f();

        // Gathers quads from seven lists: the faceless list (null) and one list for each of six
        // faces.
        for (final class_2350 side : new class_2350[]{null, class_2350.field_11033, class_2350.field_11036,
                class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            for (final class_777 quad : model.method_4707(null, side, random)) {
                final int[] data = quad.method_3357();
                // Each quad is read as four vertices; with a stride of 8, vertex 2's x, y and z
                // sit at data[16], data[17] and data[18].
                for (int i = 0; i < 4; i++) {
                    // Subtracting 0.5 centres the model on the origin before the transform, so a
                    // full block from 0 to 1 spans -0.5 to 0.5.
                    vertex.set(
                            Float.intBitsToFloat(data[i * stride]) - 0.5F,
                            Float.intBitsToFloat(data[i * stride + 1]) - 0.5F,
                            Float.intBitsToFloat(data[i * stride + 2]) - 0.5F
                    );
                    matrix.transformPosition(vertex);
                    min[0] = Math.min(min[0], vertex.x);
                    min[1] = Math.min(min[1], vertex.y);
                    min[2] = Math.min(min[2], vertex.z);
                    max[0] = Math.max(max[0], vertex.x);
                    max[1] = Math.max(max[1], vertex.y);
                    max[2] = Math.max(max[2], vertex.z);
                    any = true;
                }
            }
        }

        // any stays false only when no list had a quad; min and max would then still be at
        // +/-Float.MAX_VALUE, so the unit box from -0.5 to 0.5 is returned instead.
        return any
                ? new class_238(min[0], min[1], min[2], max[0], max[1], max[2])
                : new class_238(-0.5D, -0.5D, -0.5D, 0.5D, 0.5D, 0.5D);
    }
}
