// Stand-in for the game's active target goal: now and then picks the nearest valid entity of a class.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
	private final Class<T> targetClass;
	private final int reciprocalChance;
	protected class_1309 field_6644;
	private final class_4051 targetPredicate;

	public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate,
			Predicate<class_1309> predicate) {
		super(mob, checkVisibility, checkCanNavigate);
		this.targetClass = targetClass;
		this.reciprocalChance = reciprocalChance;
		method_6265(EnumSet.of(class_1352.class_4134.field_18408));
		targetPredicate = class_4051.method_36625().method_18418(method_6326()).method_18420(predicate);
	}

	@Override
	public boolean method_6264() {
		if (reciprocalChance > 0 && field_6660.method_6051().method_43048(reciprocalChance) != 0) return false;
		method_18415();
		return field_6644 != null;
	}

	protected class_238 method_6321(double distance) {
		return field_6660.method_5829().method_1009(distance, 4.0, distance);
	}

	protected void method_18415() {
		class_1309 best = null;
		double bestDistance = Double.MAX_VALUE;
		// Players are searched only in this box; the game looks for the closest player across the
		// whole level, limited only by the predicate.
		for (T candidate : field_6660.method_37908().method_8390(targetClass, method_6321(method_6326()), e -> true)) {
			double d = field_6660.method_5858(candidate);
			if (d < bestDistance && targetPredicate.method_18419(field_6660, candidate)) {
				best = candidate;
				bestDistance = d;
			}
		}
		field_6644 = best;
	}

	@Override
	public void method_6269() {
		field_6660.method_5980(field_6644);
		field_6664 = field_6644;
		super.method_6269();
	}
}
