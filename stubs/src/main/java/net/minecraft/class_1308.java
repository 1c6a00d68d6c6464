// Stand-in for the game's mob: goal and target selectors, navigation, move/look/jump controls, target and leash.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	protected final class_1355 field_6201 = new class_1355();
	protected final class_1355 field_6185 = new class_1355();
	protected class_1334 field_6204;
	protected class_1335 field_6207;
	protected class_1333 field_6206;
	protected class_1408 field_6189;
	private final class_1413 visibility;
	private class_1309 target;
	private boolean attacking;
	private class_1297 leashHolder;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
		super(type, level);
		field_6204 = new class_1334(this);
		field_6207 = new class_1335(this);
		field_6206 = new class_1333(this);
		visibility = new class_1413(this);
		field_6189 = method_5965(level);
		if (level != null && !level.method_8608()) method_5959();
	}

	public static class_5132.class_5133 method_26828() {
		return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
				.method_26867(class_5134.field_23719).method_26868(class_5134.field_23717, 16.0)
				.method_26867(class_5134.field_23722);
	}

	protected void method_5959() {
	}

	protected class_1408 method_5965(class_1937 level) {
		return new class_1409(this, level);
	}

	/** The navigation used: the ridden mob's when riding one. */
	public class_1408 method_5942() {
		return method_5854() instanceof class_1308 vehicle ? vehicle.method_5942() : field_6189;
	}

	public class_1335 method_5962() {
		return method_5854() instanceof class_1308 vehicle ? vehicle.method_5962() : field_6207;
	}

	public class_1333 method_5988() {
		return field_6206;
	}

	public class_1334 method_5993() {
		return field_6204;
	}

	public class_1413 method_5985() {
		return visibility;
	}

	public class_1309 method_5968() {
		return target;
	}

	public void method_5980(class_1309 target) {
		this.target = target;
	}

	/** A mob's speed is also its forward input, so its walk grows with the square of the speed. */
	@Override
	public void method_6125(float speed) {
		super.method_6125(speed);
		method_5930(speed);
	}

	public void method_19540(boolean attacking) {
		this.attacking = attacking;
	}

	@Override
	public class_1309 method_5642() {
		return method_31483() instanceof class_1308 rider ? rider : null;
	}

	public boolean method_6121(class_1297 target) {
		float damage = (float) method_26825(class_5134.field_23721);
		boolean hit = target.method_5643(method_48923().method_48812(this), damage);
		if (hit) {
			double knockback = method_26825(class_5134.field_23722);
			if (knockback > 0 && target instanceof class_1309 living) {
				double yaw = Math.toRadians(method_36454());
				living.method_6005(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
				class_243 v = method_18798();
				method_18800(v.field_1352 * 0.6, v.field_1351, v.field_1350 * 0.6);
			}
		}
		return hit;
	}

	public boolean method_5974(double distanceSquared) {
		return true;
	}

	// --- leash

	public class_1297 method_5933() {
		return leashHolder;
	}

	/**
	 * The send flag is ignored in this stub, while the game's mob sends the new lead to watching
	 * clients when it is true.
	 */
	public void method_5954(class_1297 holder, boolean send) {
		leashHolder = holder;
	}

	public boolean method_5934() {
		return leashHolder != null;
	}

	void unleash() {
		leashHolder = null;
	}

	/** Keeps the lead: it comes off when the holder is gone or in another level. */
	protected void method_5995() {
		if (leashHolder != null && (!leashHolder.method_5805() || leashHolder.method_37908() != method_37908())) {
			unleash();
		}
	}

	/** Marks the mob's velocity as changed; no network here. */
	public void method_45318() {
	}

	// --- ticking

	@Override
	public void method_5773() {
		super.method_5773();
		if (!method_37908().method_8608() && !method_31481()) method_5995();
	}

	@Override
	protected void method_6023() {
		boolean free = !(method_5642() instanceof class_1308);
		field_6201.setEnabled(class_1352.class_4134.field_18405, free);
		field_6201.setEnabled(class_1352.class_4134.field_18407, free);
		field_6201.setEnabled(class_1352.class_4134.field_18406, free);
		visibility.method_6370();
		// Both selectors run in full on every tick, goals before targets here, while the game
		// ticks the target selector first and does a full selector pass only every other tick.
		field_6201.method_6275();
		field_6185.method_6275();
		field_6189.method_6360();
		method_5958();
		field_6207.method_6240();
		field_6206.method_6231();
		field_6204.method_6234();
	}

	protected void method_5958() {
	}

	@Override
	public void method_5842() {
		super.method_5842();
		if (method_5854() instanceof class_1314 vehicle) field_6283 = vehicle.field_6283;
	}
}
