// Stand-in for the game's entity model: posed from an entity before it renders.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<T extends class_1297> extends class_3879 {
	protected class_583(Function<class_2960, class_1921> layerFactory) {
		super(layerFactory);
	}

	public abstract void method_2819(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch);
}
