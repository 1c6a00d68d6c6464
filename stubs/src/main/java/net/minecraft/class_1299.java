// Stand-in for the game's entity type: a factory, spawn group and body size; built with class_1300.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_1311.field_17715,
			class_4048.method_18384(0.6F, 1.8F), 32, 2, "player");
	public static final class_1299<class_1542> field_6052 = new class_1299<>(class_1542::new, class_1311.field_17715,
			class_4048.method_18384(0.25F, 0.25F), 6, 20, "item");

	private final class_4049<T> factory;
	private final class_1311 group;
	private final class_4048 dimensions;
	/**
	 * The group, tracking range and tracking interval are only stored here, with no getters,
	 * unlike the game's entity type, which returns each of them.
	 */
	private final int trackingRange;
	private final int trackingInterval;
	private final String name;

	private class_1299(class_4049<T> factory, class_1311 group, class_4048 dimensions, int trackingRange, int trackingInterval, String name) {
		this.factory = factory;
		this.group = group;
		this.dimensions = dimensions;
		this.trackingRange = trackingRange;
		this.trackingInterval = trackingInterval;
		this.name = name;
	}

	public T method_5883(class_1937 level) {
		return factory == null ? null : factory.create(this, level);
	}

	public class_4048 method_18386() {
		return dimensions;
	}

	@Override
	public String toString() {
		return "EntityType[" + name + "]";
	}

	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 level);
	}

	public static class class_1300<T extends class_1297> {
		private final class_4049<T> factory;
		private final class_1311 group;
		private class_4048 dimensions = class_4048.method_18384(0.6F, 1.8F);
		private int trackingRange = 5;
		private int trackingInterval = 3;

		private class_1300(class_4049<T> factory, class_1311 group) {
			this.factory = factory;
			this.group = group;
		}

		public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
			return new class_1300<>(factory, group);
		}

		public class_1300<T> method_17687(float width, float height) {
			dimensions = class_4048.method_18384(width, height);
			return this;
		}

		public class_1300<T> method_27299(int range) {
			trackingRange = range;
			return this;
		}

		public class_1300<T> method_27300(int interval) {
			trackingInterval = interval;
			return this;
		}

		public class_1299<T> method_5905(String id) {
			return new class_1299<>(factory, group, dimensions, trackingRange, trackingInterval, id);
		}
	}
}
