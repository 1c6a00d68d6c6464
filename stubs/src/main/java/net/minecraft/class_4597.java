// Stand-in for the game's vertex consumer provider; Recorder keeps every vertex per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	/** A drawn vertex: position, ARGB colour, uv, overlay, packed light and normal. */
	record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
	}

	/** Host-facing: records what is drawn, one buffer per render layer in first-use order. */
	final class Recorder implements class_4597 {
		public final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

		@Override
		public Buffer getBuffer(class_1921 layer) {
			return buffers.computeIfAbsent(layer, l -> new Buffer());
		}

		public List<Vertex> vertices(class_1921 layer) {
			Buffer b = buffers.get(layer);
			return b == null ? List.of() : b.vertices;
		}

		/** Every vertex drawn with a layer whose texture is the given id. */
		public List<Vertex> vertices(class_2960 texture) {
			List<Vertex> all = new ArrayList<>();
			buffers.forEach((l, b) -> {
				if (texture.equals(l.texture())) all.addAll(b.vertices);
			});
			return all;
		}
	}

	final class Buffer implements class_4588 {
		public final List<Vertex> vertices = new ArrayList<>();
		private float x, y, z, u, v, nx, ny, nz;
		private int color = -1, overlay, light;

		@Override
		public class_4588 method_22912(double x, double y, double z) {
			this.x = (float) x;
			this.y = (float) y;
			this.z = (float) z;
			return this;
		}

		@Override
		public class_4588 method_1336(int r, int g, int b, int a) {
			color = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
			return this;
		}

		@Override
		public class_4588 method_22913(float u, float v) {
			this.u = u;
			this.v = v;
			return this;
		}

		@Override
		public class_4588 method_22922(int overlay) {
			this.overlay = overlay;
			return this;
		}

		@Override
		public class_4588 method_22916(int light) {
			this.light = light;
			return this;
		}

		@Override
		public class_4588 method_22914(float x, float y, float z) {
			nx = x;
			ny = y;
			nz = z;
			return this;
		}

		@Override
		public void method_1344() {
			vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
		}
	}
}
