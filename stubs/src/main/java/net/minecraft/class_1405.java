// Stand-in for the game's target-tracking goal: keeps the mob's target while it stays valid.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
	protected final class_1308 field_6660;
	private final boolean checkVisibility;
	private final boolean checkCanNavigate;
	class_1309 field_6664;
	private int timeWithoutVisibility;
	int maxTimeWithoutVisibility = 60;

	public class_1405(class_1308 mob, boolean checkVisibility) {
		this(mob, checkVisibility, false);
	}

	public class_1405(class_1308 mob, boolean checkVisibility, boolean checkCanNavigate) {
		this.field_6660 = mob;
		this.checkVisibility = checkVisibility;
		this.checkCanNavigate = checkCanNavigate;
	}

	@Override
	public boolean method_6266() {
		class_1309 target = field_6660.method_5968();
		if (target == null) target = field_6664;
		// An invulnerable player target is kept here, where the game drops it.
		if (target == null || !target.method_5805() || !field_6660.method_18395(target) || field_6660.method_5722(target)) return false;
		double range = method_6326();
		if (field_6660.method_5858(target) > range * range) return false;
		if (checkVisibility) {
			if (field_6660.method_5985().method_6369(target)) timeWithoutVisibility = 0;
			else if (++timeWithoutVisibility > maxTimeWithoutVisibility) return false;
		}
		field_6660.method_5980(target);
		return true;
	}

	protected double method_6326() {
		return field_6660.method_26825(class_5134.field_23717);
	}

	@Override
	public void method_6269() {
		timeWithoutVisibility = 0;
	}

	@Override
	public void method_6270() {
		field_6660.method_5980(null);
		field_6664 = null;
	}

	protected boolean method_6328(class_1309 target, class_4051 predicate) {
		if (target == null || !predicate.method_18419(field_6660, target)) return false;
		if (field_6660 instanceof class_1314 pathing && !pathing.method_18407(target.method_24515())) return false;
		// Plans a path on each call; the game caches the answer and rechecks only after a short
		// random delay.
		if (checkCanNavigate) {
			class_11 path = field_6660.method_5942().method_6348(target.method_24515(), 0);
			if (path == null || !path.reachesTarget()) return false;
		}
		return true;
	}
}
