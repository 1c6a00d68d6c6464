// Stand-in for the game's item renderer: a flat sprite model per item (a cube for block items), drawn through the pose.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_918 {
	private static final class_809 FLAT = new class_809(Map.of(
			class_811.field_4318, new class_804(new Vector3f(), new Vector3f(0.0F, 0.125F, 0.0F), new Vector3f(0.5F, 0.5F, 0.5F)),
			class_811.field_4319, new class_804(new Vector3f(0.0F, 180.0F, 0.0F), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F))));
	private static final class_809 CUBE = new class_809(Map.of(
			class_811.field_4318, new class_804(new Vector3f(), new Vector3f(0.0F, 0.1875F, 0.0F), new Vector3f(0.25F, 0.25F, 0.25F)),
			class_811.field_4319, new class_804(new Vector3f(), new Vector3f(), new Vector3f(0.5F, 0.5F, 0.5F))));

	public void method_23178(class_1799 stack, class_811 context, int light, int overlay, class_4587 poseStack, class_4597 buffers,
			class_1937 level, int seed) {
		if (stack.method_7960()) return;
		class_1087 model = method_4019(stack, level, null, seed);
		class_804 t = model.method_4709().method_3503(context);
		poseStack.method_22903();
		poseStack.method_46416(t.field_4286.x(), t.field_4286.y(), t.field_4286.z());
		poseStack.method_22907(new Quaternionf().rotationXYZ((float) Math.toRadians(t.field_4287.x()),
				(float) Math.toRadians(t.field_4287.y()), (float) Math.toRadians(t.field_4287.z())));
		poseStack.method_22905(t.field_4285.x(), t.field_4285.y(), t.field_4285.z());
		poseStack.method_46416(-0.5F, -0.5F, -0.5F);
		class_4588 consumer = buffers.getBuffer(new class_1921("item_entity_translucent_cull", ((Model) model).sprite));
		class_4587.class_4665 entry = poseStack.method_23760();
		for (class_777 quad : model.method_4707(null, null, class_5819.method_43049(seed))) {
			int[] d = quad.method_3357();
			Vector3f n = entry.method_23762().transform(new Vector3f(quad.field_4176.method_10148(), quad.field_4176.method_10164(),
					quad.field_4176.method_10165())).normalize();
			for (int i = 0; i < 4; i++) {
				Vector3f p = entry.method_23761().transformPosition(new Vector3f(Float.intBitsToFloat(d[i * 8]),
						Float.intBitsToFloat(d[i * 8 + 1]), Float.intBitsToFloat(d[i * 8 + 2])));
				// Every vertex is drawn white here, with no tint from the item's colours and none
				// of the enchantment glint the game adds.
				consumer.method_23919(p.x(), p.y(), p.z(), 1.0F, 1.0F, 1.0F, 1.0F, Float.intBitsToFloat(d[i * 8 + 4]),
						Float.intBitsToFloat(d[i * 8 + 5]), overlay, light, n.x(), n.y(), n.z());
			}
		}
		poseStack.method_22909();
	}

	/** The item's model: its sprite "item/<id>" ("block/<id>" on a cube for block items). */
	public class_1087 method_4019(class_1799 stack, class_1937 level, class_1309 entity, int seed) {
		// The game looks the model up among its loaded baked models and applies the item's
		// overrides; here a new model is built from the item's id on every call.
		class_1792 item = stack.method_7909();
		class_2960 id = class_7923.field_41178.method_10221(item);
		boolean block = item instanceof class_1747;
		class_2960 sprite = new class_2960(id.method_12836(), (block ? "block/" : "item/") + id.method_12832());
		class_1058 particle = new class_1058(sprite, 0.0F, 0.0F, 1.0F, 1.0F);
		List<class_777> quads = new ArrayList<>();
		for (class_2350 side : class_2350.values()) {
			// A flat item is a one-pixel slab: only its two broad faces.
			if (!block && side.method_10166() != class_2350.class_2351.field_11051) continue;
			float lo = block ? 0.0F : 7.5F / 16.0F, hi = block ? 1.0F : 8.5F / 16.0F;
			quads.add(face(side, lo, hi, particle));
		}
		return new Model(quads, block ? CUBE : FLAT, particle, sprite);
	}

	/** One face of the box spanning lo..hi on the side's axis and 0..1 on the others. */
	private static class_777 face(class_2350 side, float lo, float hi, class_1058 sprite) {
		float[][] corners = new float[4][];
		float[][] square = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
		float at = side.method_10148() + side.method_10164() + side.method_10165() > 0 ? hi : lo;
		for (int i = 0; i < 4; i++) {
			float a = square[i][0], b = square[i][1];
			corners[i] = switch (side.method_10166()) {
				case field_11048 -> new float[]{at, b, a};
				case field_11052 -> new float[]{a, at, b};
				default -> new float[]{a, b, at};
			};
		}
		int[] data = new int[32];
		for (int i = 0; i < 4; i++) {
			data[i * 8] = Float.floatToRawIntBits(corners[i][0]);
			data[i * 8 + 1] = Float.floatToRawIntBits(corners[i][1]);
			data[i * 8 + 2] = Float.floatToRawIntBits(corners[i][2]);
			data[i * 8 + 3] = -1;
			// These UVs span the whole 0..1 square, while the game's baked quads carry UVs inside
			// the sprite's area of its atlas.
			data[i * 8 + 4] = Float.floatToRawIntBits(square[i][0]);
			data[i * 8 + 5] = Float.floatToRawIntBits(1 - square[i][1]);
		}
		return new class_777(data, -1, side, sprite, true);
	}

	private static final class Model implements class_1087 {
		private final List<class_777> quads;
		private final class_809 transforms;
		private final class_1058 particle;
		final class_2960 sprite;

		Model(List<class_777> quads, class_809 transforms, class_1058 particle, class_2960 sprite) {
			this.quads = quads;
			this.transforms = transforms;
			this.particle = particle;
			this.sprite = sprite;
		}

		@Override
		public List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random) {
			return side == null ? quads : List.of();
		}

		@Override
		public class_809 method_4709() {
			return transforms;
		}

		@Override
		public class_1058 method_4711() {
			return particle;
		}
	}
}
