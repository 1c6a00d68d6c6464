// Stand-in for the game's model base: a render layer per texture, and a render call.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
	protected final Function<class_2960, class_1921> field_21343;

	public class_3879(Function<class_2960, class_1921> layerFactory) {
		field_21343 = layerFactory;
	}

	public class_1921 method_23500(class_2960 texture) {
		return field_21343.apply(texture);
	}

	public abstract void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, float r, float g, float b, float a);
}
