// Stand-in for the game's revenge goal: targets whoever last hurt the mob, and may call same-kind mobs in.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
	private static final class_4051 VALID = class_4051.method_36625().method_36627();
	private final Class<?>[] noRevengeTypes;
	private boolean groupRevenge;
	private int lastAttackedTime;
	private Class<?>[] noHelpTypes = new Class<?>[0];

	public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
		super(mob, true);
		this.noRevengeTypes = noRevengeTypes;
		method_6265(EnumSet.of(class_1352.class_4134.field_18408));
	}

	@Override
	public boolean method_6264() {
		class_1309 attacker = field_6660.method_6065();
		// Unlike the game, a player attacker is not excused when the universal anger game rule is
		// on.
		if (field_6660.method_6117() == lastAttackedTime || attacker == null) return false;
		for (Class<?> type : noRevengeTypes) {
			if (type.isInstance(attacker)) return false;
		}
		return method_6328(attacker, VALID);
	}

	public class_1399 method_6318(Class<?>... noHelpTypes) {
		groupRevenge = true;
		this.noHelpTypes = noHelpTypes;
		return this;
	}

	@Override
	public void method_6269() {
		field_6660.method_5980(field_6660.method_6065());
		field_6664 = field_6660.method_5968();
		lastAttackedTime = field_6660.method_6117();
		maxTimeWithoutVisibility = 300;
		if (groupRevenge) method_6317();
		super.method_6269();
	}

	protected void method_6317() {
		double range = method_6326();
		class_243 at = field_6660.method_19538();
		class_238 box = new class_238(at.field_1352 - range, at.field_1351 - 10.0, at.field_1350 - range, at.field_1352 + range,
				at.field_1351 + 10.0, at.field_1350 + range);
		class_1309 attacker = field_6660.method_6065();
		for (class_1308 other : field_6660.method_37908().method_8390(field_6660.getClass(), box, e -> !e.method_7325())) {
			// Unlike the game, a tamed helper is not required to share the mob's owner.
			if (other == field_6660 || other.method_5968() != null || other.method_5722(attacker)) continue;
			boolean skip = false;
			for (Class<?> type : noHelpTypes) {
				if (other.getClass() == type) skip = true;
			}
			if (!skip) method_6319(other, attacker);
		}
	}

	protected void method_6319(class_1308 mob, class_1309 target) {
		mob.method_5980(target);
	}
}
