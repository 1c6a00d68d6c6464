// Stand-in for the game's part definition: boxes, pose and named children, baked into a model part.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
	private final List<class_5606.Box> boxes;
	private final class_5603 pose;
	private final Map<String, class_5610> children = new LinkedHashMap<>();

	class_5610(List<class_5606.Box> boxes, class_5603 pose) {
		this.boxes = List.copyOf(boxes);
		this.pose = pose;
	}

	public class_5610 method_32117(String name, class_5606 builder, class_5603 pose) {
		class_5610 child = new class_5610(builder.boxes, pose);
		// Reusing a name here drops the old child's own children; the game's part definition
		// copies them onto the new child.
		children.put(name, child);
		return child;
	}

	public class_630 method_32112(int textureWidth, int textureHeight) {
		Map<String, class_630> parts = new LinkedHashMap<>();
		children.forEach((name, child) -> parts.put(name, child.method_32112(textureWidth, textureHeight)));
		List<class_630.class_628> cuboids = boxes.stream().map(b -> new class_630.class_628(b.u(), b.v(), b.x(), b.y(), b.z(),
				b.sx(), b.sy(), b.sz(), b.grow().x, b.grow().y, b.grow().z, b.mirror(), textureWidth, textureHeight)).toList();
		class_630 part = new class_630(cuboids, parts);
		part.method_33425(pose);
		part.method_41923();
		return part;
	}
}
