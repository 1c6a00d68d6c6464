// Stand-in for the game's model transformation: one display transformation per display context.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_809 {
	private final Map<class_811, class_804> transforms;

	public class_809(Map<class_811, class_804> transforms) {
		this.transforms = transforms.isEmpty() ? Map.of() : new EnumMap<>(transforms);
	}

	public class_804 method_3503(class_811 context) {
		return transforms.getOrDefault(context, class_804.field_4284);
	}
}
