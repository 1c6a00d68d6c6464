// Stand-in for the game's display transformation: rotation (degrees), translation and scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_804 {
	public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

	public final Vector3f field_4287;
	public final Vector3f field_4286;
	public final Vector3f field_4285;

	public class_804(Vector3f rotation, Vector3f translation, Vector3f scale) {
		field_4287 = new Vector3f(rotation);
		field_4286 = new Vector3f(translation);
		field_4285 = new Vector3f(scale);
	}
}
