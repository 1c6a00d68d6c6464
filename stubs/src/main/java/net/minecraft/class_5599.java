// Stand-in for the game's entity model set: bakes layer definitions into model parts.
package net.minecraft;

import java.util.Map;

public class class_5599 {
	private final Map<class_5601, class_5607> layers;

	/** Host-facing: the layer definitions this set bakes from. */
	public class_5599(Map<class_5601, class_5607> layers) {
		this.layers = Map.copyOf(layers);
	}

	public class_630 method_32072(class_5601 layer) {
		class_5607 definition = layers.get(layer);
		if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
		return definition.method_32109();
	}
}
