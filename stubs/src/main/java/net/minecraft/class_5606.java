// Stand-in for the game's cube list builder: boxes with their texture offset and mirroring.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
	record Box(int u, int v, float x, float y, float z, float sx, float sy, float sz, class_5605 grow, boolean mirror) {
	}

	final List<Box> boxes = new ArrayList<>();
	private int u, v;
	private boolean mirror;

	public static class_5606 method_32108() {
		return new class_5606();
	}

	public class_5606 method_32101(int u, int v) {
		this.u = u;
		this.v = v;
		return this;
	}

	public class_5606 method_32096() {
		mirror = true;
		return this;
	}

	public class_5606 method_32097(float x, float y, float z, float sx, float sy, float sz) {
		return method_32098(x, y, z, sx, sy, sz, new class_5605(0.0F));
	}

	public class_5606 method_32098(float x, float y, float z, float sx, float sy, float sz, class_5605 grow) {
		boxes.add(new Box(u, v, x, y, z, sx, sy, sz, grow, mirror));
		return this;
	}
}
