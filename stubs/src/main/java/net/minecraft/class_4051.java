// Stand-in for the game's target predicate: who a mob may pick as a target.
package net.minecraft;

import java.util.function.Predicate;

public class class_4051 {
	private final boolean attackable;
	private double baseMaxDistance = -1.0;
	private boolean respectsVisibility = true;
	private Predicate<class_1309> predicate;

	private class_4051(boolean attackable) {
		this.attackable = attackable;
	}

	public static class_4051 method_36625() {
		return new class_4051(true);
	}

	public class_4051 method_18418(double distance) {
		baseMaxDistance = distance;
		return this;
	}

	public class_4051 method_18420(Predicate<class_1309> predicate) {
		this.predicate = predicate;
		return this;
	}

	public class_4051 method_36627() {
		respectsVisibility = false;
		return this;
	}

	public boolean method_18419(class_1309 tester, class_1309 target) {
		if (tester == target || !target.method_36608()) return false;
		if (predicate != null && !predicate.test(target)) return false;
		if (tester != null) {
			if (attackable && (!tester.method_18395(target) || tester.method_5722(target))) return false;
			if (baseMaxDistance > 0.0) {
				// The game first scales the base distance by the target's attack distance factor
				// unless told not to; this stub uses the distance unscaled.
				double max = Math.max(baseMaxDistance, 2.0);
				if (tester.method_5858(target) > max * max) return false;
			}
			if (respectsVisibility && tester instanceof class_1308 mob && !mob.method_5985().method_6369(target)) return false;
		}
		return true;
	}
}
