// Stand-in for Fabric's game rule type factory.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

public final class GameRuleFactory {
	private GameRuleFactory() {
	}

	public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue, int min, int max) {
		return new class_1928.class_4314<>(() -> new BoundedIntRule(defaultValue, min, max));
	}

	private static final class BoundedIntRule extends class_1928.class_4312 {
		private final int min;
		private final int max;

		BoundedIntRule(int value, int min, int max) {
			super(Math.max(min, Math.min(max, value)));
			this.min = min;
			this.max = max;
		}

		@Override
		public void method_35236(int value, MinecraftServer server) {
			super.method_35236(Math.max(min, Math.min(max, value)), server);
		}
	}
}
