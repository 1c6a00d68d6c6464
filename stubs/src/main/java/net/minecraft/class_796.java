// Stand-in for the game's quad baker, reduced to turning a vertex by an element rotation.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Vector3f;

public class class_796 {
	/** Turns pos about the rotation's origin and axis; a rescale stretches the two other axes back out. */
	public void method_3463(Vector3f pos, class_789 rotation) {
		if (rotation == null) return;
		float angle = (float) Math.toRadians(rotation.comp_1120());
		Matrix3f m = new Matrix3f();
		Vector3f stretch = new Vector3f(1.0F, 1.0F, 1.0F);
		float grow = rotation.comp_1121() ? 1.0F / (float) Math.cos(angle) - 1.0F : 0.0F;
		switch (rotation.comp_1119()) {
			case field_11048 -> {
				m.rotationX(angle);
				stretch.add(0.0F, grow, grow);
			}
			case field_11052 -> {
				m.rotationY(angle);
				stretch.add(grow, 0.0F, grow);
			}
			default -> {
				m.rotationZ(angle);
				stretch.add(grow, grow, 0.0F);
			}
		}
		Vector3f origin = rotation.comp_1118();
		pos.set(m.transform(new Vector3f(pos).sub(origin)).mul(stretch).add(origin));
	}
}
