// Stand-in for the game's vertex consumer: one vertex at a time, element by element.
package net.minecraft;

public interface class_4588 {
	class_4588 method_22912(double x, double y, double z);

	class_4588 method_1336(int r, int g, int b, int a);

	class_4588 method_22913(float u, float v);

	class_4588 method_22922(int overlay);

	class_4588 method_22916(int light);

	class_4588 method_22914(float x, float y, float z);

	void method_1344();

	default class_4588 method_22915(float r, float g, float b, float a) {
		return method_1336((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
	}

	default class_4588 method_39415(int argb) {
		return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default void method_23919(float x, float y, float z, float r, float g, float b, float a, float u, float v,
			int overlay, int light, float nx, float ny, float nz) {
		method_22912(x, y, z).method_22915(r, g, b, a).method_22913(u, v).method_22922(overlay).method_22916(light)
				.method_22914(nx, ny, nz).method_1344();
	}
}
