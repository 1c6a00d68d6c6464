// Stand-in for the game's look-at-entity goal: now and then watches the nearest entity of a kind.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
	private final class_1308 mob;
	private class_1297 target;
	private final float range;
	private final float chance;
	private final Class<? extends class_1309> targetType;
	private int lookTime;

	public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
		this(mob, targetType, range, 0.02F);
	}

	public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
		this.mob = mob;
		this.targetType = targetType;
		this.range = range;
		this.chance = chance;
		method_6265(EnumSet.of(class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		if (mob.method_6051().method_43057() >= chance) return false;
		if (mob.method_5968() != null) target = mob.method_5968();
		else target = nearest();
		return target != null;
	}

	/**
	 * Picks the closest living entity of the target type within range without any line-of-sight
	 * check, unlike the game's goal, whose target predicate also requires that the mob can see it.
	 */
	private class_1297 nearest() {
		class_1297 best = null;
		double bestDistance = range * range;
		Iterable<? extends class_1297> candidates = class_1657.class.isAssignableFrom(targetType)
				? mob.method_37908().method_18456()
				: mob.method_37908().method_8390(targetType, mob.method_5829().method_1009(range, 3.0, range),
						e -> true);
		for (class_1297 entity : candidates) {
			double d = mob.method_5858(entity);
			if (entity != mob && targetType.isInstance(entity) && entity.method_5805() && d <= bestDistance) {
				best = entity;
				bestDistance = d;
			}
		}
		return best;
	}

	@Override
	public boolean method_6266() {
		return target.method_5805() && mob.method_5858(target) <= range * range && lookTime > 0;
	}

	@Override
	public void method_6269() {
		lookTime = 40 + mob.method_6051().method_43048(40);
	}

	@Override
	public void method_6270() {
		target = null;
	}

	@Override
	public void method_6268() {
		if (target.method_5805()) {
			mob.method_5988().method_20248(target.method_23317(), target.method_23320(),
					target.method_23321());
			lookTime--;
		}
	}
}
