// Stand-in for the game's status effect type: an optional attribute change per level and an optional damage over time.
package net.minecraft;

import java.util.UUID;

public class class_1291 {
	private final String name;
	private final class_1320 attribute;
	private final double perLevel;
	private final class_1322.class_1323 operation;
	private final int damageEvery;

	public class_1291(String name, class_1320 attribute, double perLevel, class_1322.class_1323 operation, int damageEvery) {
		this.name = name;
		this.attribute = attribute;
		this.perLevel = perLevel;
		this.operation = operation;
		this.damageEvery = damageEvery;
	}

	private UUID modifierId() {
		return UUID.nameUUIDFromBytes(("effect." + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	void applyTo(class_1309 entity, int amplifier) {
		class_1324 instance = attribute == null ? null : entity.method_5996(attribute);
		if (instance == null) return;
		instance.method_6200(modifierId());
		instance.method_26835(new class_1322(modifierId(), "effect." + name, perLevel * (amplifier + 1), operation));
	}

	void removeFrom(class_1309 entity, int amplifier) {
		class_1324 instance = attribute == null ? null : entity.method_5996(attribute);
		if (instance != null) instance.method_6200(modifierId());
	}

	/** The effect's work on one tick with this many ticks left: damage every damageEvery >> amplifier ticks, never below 1 health. */
	void tick(class_1309 entity, int amplifier, int duration) {
		if (damageEvery <= 0) return;
		int every = damageEvery >> amplifier;
		if ((every <= 0 || duration % every == 0) && entity.method_6032() > 1.0F) {
			entity.method_5643(entity.method_48923().magic(), 1.0F);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
