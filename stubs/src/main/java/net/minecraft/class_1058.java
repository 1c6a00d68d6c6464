// Stand-in for the game's sprite: a named region of a texture atlas.
package net.minecraft;

public class class_1058 {
	private final class_2960 id;
	private final float u0, v0, u1, v1;

	public class_1058(class_2960 id, float u0, float v0, float u1, float v1) {
		this.id = id;
		this.u0 = u0;
		this.v0 = v0;
		this.u1 = u1;
		this.v1 = v1;
	}

	/** Passes vertices on with their 0..1 uv mapped into this sprite's region. */
	public class_4588 method_24108(class_4588 consumer) {
		return new class_4588() {
			public class_4588 method_22912(double x, double y, double z) {
				consumer.method_22912(x, y, z);
				return this;
			}

			public class_4588 method_1336(int r, int g, int b, int a) {
				consumer.method_1336(r, g, b, a);
				return this;
			}

			public class_4588 method_22913(float u, float v) {
				consumer.method_22913(u0 + (u1 - u0) * u, v0 + (v1 - v0) * v);
				return this;
			}

			public class_4588 method_22922(int overlay) {
				consumer.method_22922(overlay);
				return this;
			}

			public class_4588 method_22916(int light) {
				consumer.method_22916(light);
				return this;
			}

			public class_4588 method_22914(float x, float y, float z) {
				consumer.method_22914(x, y, z);
				return this;
			}

			public void method_1344() {
				consumer.method_1344();
			}
		};
	}

	@Override
	public String toString() {
		// Gives just the id; the game's sprite also prints its atlas uv bounds.
		return id.toString();
	}
}
