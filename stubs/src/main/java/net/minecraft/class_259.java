// Stand-in for the game's shape helpers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
	private static final class_265 EMPTY = new class_265(List.of());

	private class_259() {
	}

	public static class_265 method_1073() {
		return EMPTY;
	}

	public static class_265 method_1084(class_265 a, class_265 b) {
		// Boxes are appended unmerged, unlike the game's union.
		List<class_238> boxes = new ArrayList<>(a.method_1090());
		boxes.addAll(b.method_1090());
		return new class_265(boxes);
	}
}
