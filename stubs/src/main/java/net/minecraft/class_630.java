// Stand-in for the game's model part: cuboids and named children under a pose, drawn as quads through the pose stack.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_630 {
	public float field_3657, field_3656, field_3655;
	public float field_3654, field_3675, field_3674;
	public float field_37938 = 1.0F, field_37939 = 1.0F, field_37940 = 1.0F;
	public boolean field_3665 = true;
	/** Hidden parts skip their own cuboids but still draw their children. */
	public boolean field_38456;
	private final List<class_628> cuboids;
	private final Map<String, class_630> children;
	private class_5603 initial = class_5603.field_27701;

	public class_630(List<class_628> cuboids, Map<String, class_630> children) {
		this.cuboids = cuboids;
		this.children = children;
	}

	public class_630 method_32086(String name) {
		class_630 child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	/** This part and every part below it. */
	public Stream<class_630> method_32088() {
		return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
	}

	public void method_33425(class_5603 pose) {
		initial = pose;
	}

	/** Back to the built pose, unscaled. */
	public void method_41923() {
		field_3657 = initial.x();
		field_3656 = initial.y();
		field_3655 = initial.z();
		field_3654 = initial.pitch();
		field_3675 = initial.yaw();
		field_3674 = initial.roll();
		field_37938 = field_37939 = field_37940 = 1.0F;
	}

	public void method_22703(class_4587 poseStack) {
		poseStack.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
		if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
			poseStack.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
		}
		if (field_37938 != 1 || field_37939 != 1 || field_37940 != 1) {
			poseStack.method_22905(field_37938, field_37939, field_37940);
		}
	}

	public void method_22699(class_4587 poseStack, class_4588 consumer, int light, int overlay, float r, float g, float b, float a) {
		if (!field_3665 || cuboids.isEmpty() && children.isEmpty()) return;
		poseStack.method_22903();
		method_22703(poseStack);
		if (!field_38456) {
			for (class_628 cuboid : cuboids) cuboid.method_32089(poseStack.method_23760(), consumer, light, overlay, r, g, b, a);
		}
		for (class_630 child : children.values()) child.method_22699(poseStack, consumer, light, overlay, r, g, b, a);
		poseStack.method_22909();
	}

	/** A box in pixels; each face keeps its four corners (x, y, z, u, v) and its normal. */
	public static final class class_628 {
		private final float[][] faces = new float[6][];
		private final float[][] normals = new float[6][];

		public class_628(int u, int v, float x, float y, float z, float sx, float sy, float sz,
				float gx, float gy, float gz, boolean mirror, float texW, float texH) {
			float x0 = x - gx, y0 = y - gy, z0 = z - gz, x1 = x + sx + gx, y1 = y + sy + gy, z1 = z + sz + gz;
			if (mirror) {
				float t = x0;
				x0 = x1;
				x1 = t;
			}
			// Texture strip: top and bottom above, then the four sides in a row below them.
			float a = u, b = u + sz, c = u + sz + sx, d = u + sz + sx + sz, e = u + 2 * (sz + sx);
			float v0 = v, v1 = v + sz, v2 = v + sz + sy;
			face(0, 0, -1, 0, texW, texH, b, v0, c, v1, x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0);
			// The top face takes its texture from u+sz+sx to u+sz+sx+sz, so it is as wide as the
			// box is deep. The game's cuboid takes u+sz+sx to u+sz+2*sx, as wide as the box. With
			// u 0, sx 4 and sz 2 that is 6..8 here and 6..10 in the game.
			face(1, 0, 1, 0, texW, texH, c, v1, d, v0, x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1);
			face(2, -1, 0, 0, texW, texH, a, v1, b, v2, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
			face(3, 0, 0, -1, texW, texH, b, v1, c, v2, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0);
			face(4, 1, 0, 0, texW, texH, c, v1, d, v2, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1);
			face(5, 0, 0, 1, texW, texH, d, v1, e, v2, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
			// Mirroring here swaps x0 and x1 and flips each normal's x, but keeps every face's
			// corners in their order. The game's cuboid also reverses the corner order of each
			// mirrored face.
			if (mirror) {
				for (float[] n : normals) n[0] = -n[0];
			}
		}

		private void face(int i, float nx, float ny, float nz, float texW, float texH, float u0, float v0, float u1, float v1, float... corners) {
			float[] uvs = {u1, v0, u0, v0, u0, v1, u1, v1};
			float[] f = new float[20];
			for (int k = 0; k < 4; k++) {
				f[k * 5] = corners[k * 3];
				f[k * 5 + 1] = corners[k * 3 + 1];
				f[k * 5 + 2] = corners[k * 3 + 2];
				f[k * 5 + 3] = uvs[k * 2] / texW;
				f[k * 5 + 4] = uvs[k * 2 + 1] / texH;
			}
			faces[i] = f;
			normals[i] = new float[]{nx, ny, nz};
		}

		/** Emits the six faces as quads, positions in blocks, through the pose. */
		public void method_32089(class_4587.class_4665 entry, class_4588 consumer, int light, int overlay, float r, float g, float b, float a) {
			Matrix4f pose = entry.method_23761();
			Matrix3f normal = entry.method_23762();
			for (int i = 0; i < 6; i++) {
				float[] f = faces[i];
				Vector3f n = normal.transform(new Vector3f(normals[i][0], normals[i][1], normals[i][2])).normalize();
				for (int k = 0; k < 4; k++) {
					Vector3f p = pose.transformPosition(new Vector3f(f[k * 5] / 16.0F, f[k * 5 + 1] / 16.0F, f[k * 5 + 2] / 16.0F));
					consumer.method_23919(p.x(), p.y(), p.z(), r, g, b, a, f[k * 5 + 3], f[k * 5 + 4], overlay, light, n.x(), n.y(), n.z());
				}
			}
		}
	}
}
