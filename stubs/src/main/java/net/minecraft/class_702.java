// Stand-in for the game's particle manager: keeps the particles added, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
	public final List<class_703> particles = new ArrayList<>();

	public class_703 method_3056(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
		class_703 particle = new class_703(type, x, y, z, vx, vy, vz);
		particles.add(particle);
		return particle;
	}
}
