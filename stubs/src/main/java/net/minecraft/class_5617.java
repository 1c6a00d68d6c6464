// Stand-in for the game's entity renderer factory and its context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
	class_897<T> create(class_5618 context);

	/** What a renderer is built from: here the model set it takes its parts from. */
	final class class_5618 {
		private final class_5599 models;

		public class_5618(class_5599 models) {
			this.models = models;
		}

		public class_630 method_32167(class_5601 layer) {
			return models.method_32072(layer);
		}

		public class_5599 method_32170() {
			return models;
		}
	}
}
