// Stand-in for the game's living entity: health, attributes, effects, equipment, hurt and death, walking.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
	private final Map<class_1320, class_1324> attributes;
	private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private float health;
	private boolean dead;
	public int field_6213;
	public int field_6235;
	protected float field_6253;
	public float field_6283;
	public float field_6220;
	public float field_6241;
	public float field_6259;
	public float field_6250;
	private float movementSpeed;
	protected boolean field_6282;
	private int jumpCooldown;
	private class_1309 attacker;
	private int lastAttackedTime;
	public boolean field_6252;
	public int field_6279;
	public final class_8080 field_42108 = new class_8080();

	protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
		super(type, level);
		attributes = class_5135.method_26873(type).instances();
		health = method_6063();
	}

	@Override
	protected void method_5693() {
	}

	@Override
	public void method_5847(float headYaw) {
		field_6241 = headYaw;
	}

	@Override
	public void method_5636(float bodyYaw) {
		field_6283 = bodyYaw;
	}

	// --- attributes

	public class_1324 method_5996(class_1320 attribute) {
		return attributes.get(attribute);
	}

	public double method_26825(class_1320 attribute) {
		class_1324 instance = attributes.get(attribute);
		if (instance == null) throw new IllegalArgumentException("No attribute " + attribute + " on " + this);
		return instance.method_6194();
	}

	// --- health

	public float method_6032() {
		return health;
	}

	public void method_6033(float health) {
		this.health = Math.max(0.0F, Math.min(health, method_6063()));
	}

	public float method_6063() {
		return (float) method_26825(class_5134.field_23716);
	}

	public void method_6025(float amount) {
		if (health > 0.0F) method_6033(health + amount);
	}

	public boolean method_29504() {
		return health <= 0.0F;
	}

	@Override
	public boolean method_5805() {
		return !method_31481() && health > 0.0F;
	}

	public class_5819 method_6051() {
		return field_5974;
	}

	// --- effects

	public boolean method_6092(class_1293 effect) {
		class_1293 old = effects.get(effect.method_5579());
		if (old != null) {
			if (effect.method_5578() < old.method_5578()
					|| effect.method_5578() == old.method_5578() && effect.method_5584() <= old.method_5584()) return false;
			old.method_5579().removeFrom(this, old.method_5578());
		}
		effects.put(effect.method_5579(), effect);
		effect.method_5579().applyTo(this, effect.method_5578());
		return true;
	}

	public boolean method_6059(class_1291 effect) {
		return effects.containsKey(effect);
	}

	public class_1293 method_6112(class_1291 effect) {
		return effects.get(effect);
	}

	public boolean method_6016(class_1291 effect) {
		class_1293 old = effects.remove(effect);
		if (old != null) effect.removeFrom(this, old.method_5578());
		return old != null;
	}

	private void tickEffects() {
		for (class_1293 effect : List.copyOf(effects.values())) {
			if (!effect.tick(this)) method_6016(effect.method_5579());
		}
	}

	// --- equipment

	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.field_8037);
	}

	public void method_5673(class_1304 slot, class_1799 stack) {
		equipment.put(slot, stack);
	}

	public class_1799 method_6047() {
		return method_6118(class_1304.field_6173);
	}

	public class_1799 method_6079() {
		return method_6118(class_1304.field_6171);
	}

	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.field_5808 ? method_6047() : method_6079();
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
	}

	/** Tells watchers the item in the slot broke; no client effects here. */
	public void method_20235(class_1304 slot) {
	}

	public void method_6104(class_1268 hand) {
		field_6252 = true;
		field_6279 = 0;
	}

	// --- hurt and death

	public class_1309 method_6065() {
		return attacker;
	}

	public void method_6015(class_1309 attacker) {
		this.attacker = attacker;
		lastAttackedTime = field_6012;
	}

	public int method_6117() {
		return lastAttackedTime;
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (method_37908().method_8608() || method_31481() || method_29504()) return false;
		boolean full = true;
		if (field_6008 > 10) {
			if (amount <= field_6253) return false;
			method_6074(source, amount - field_6253);
			field_6253 = amount;
			full = false;
		} else {
			field_6253 = amount;
			field_6008 = 20;
			method_6074(source, amount);
			field_6235 = 10;
		}
		class_1297 by = source.method_5529();
		if (by instanceof class_1309 living) method_6015(living);
		if (full && by != null) {
			method_6005(0.4, by.method_23317() - method_23317(), by.method_23321() - method_23321());
		}
		// This stub has no totem check, while the game lets a held undying totem save the entity
		// before the death sound and the death handling.
		if (method_29504()) {
			class_3414 sound = method_6002();
			if (sound != null) method_5783(sound, method_6107(), method_6017());
			method_6078(source);
		} else if (full) {
			method_6013(source);
		}
		return true;
	}

	protected void method_6074(class_1282 source, float amount) {
		// This stub takes the amount straight off health, while the game's living entity first
		// reduces it by armor, protection enchantments, resistance and absorption.
		if (amount != 0.0F) method_6033(method_6032() - amount);
	}

	public void method_6078(class_1282 source) {
		if (method_31481() || dead) return;
		dead = true;
		// This stub passes looting 0 and rolls no loot table, while the game's death also drops
		// the loot table, uses the killer's looting level and allows the rare drops after a recent
		// player hit.
		method_6099(source, 0, source.method_5529() instanceof class_1657);
		method_37908().method_8421(this, (byte) 3);
	}

	protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {
	}

	/** After death: the body lies 20 ticks, then goes with status 60 (the poof). */
	protected void method_6108() {
		field_6213++;
		if (field_6213 >= 20 && !method_31481()) {
			method_37908().method_8421(this, (byte) 60);
			method_31472();
		}
	}

	protected void method_6013(class_1282 source) {
		class_3414 sound = method_6011(source);
		if (sound != null) method_5783(sound, method_6107(), method_6017());
	}

	protected class_3414 method_6011(class_1282 source) {
		return null;
	}

	protected class_3414 method_6002() {
		return null;
	}

	protected float method_6107() {
		return 1.0F;
	}

	public float method_6017() {
		return 1.0F;
	}

	public void method_6005(double strength, double x, double z) {
		strength *= 1.0 - method_26825(class_5134.field_23718);
		if (strength <= 0.0) return;
		double length = Math.sqrt(x * x + z * z);
		// This stub returns unchanged for a direction shorter than 1.0E-4, while the game
		// normalizes that direction to zero and still halves the horizontal velocity and gives the
		// upward push on ground.
		if (length < 1.0E-4) return;
		double px = x / length * strength, pz = z / length * strength;
		class_243 v = method_18798();
		method_18800(v.field_1352 / 2.0 - px, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
				v.field_1350 / 2.0 - pz);
	}

	// --- sight and targets

	public boolean method_6057(class_1297 entity) {
		if (entity.method_37908() != method_37908()) return false;
		class_243 from = new class_243(method_23317(), method_23320(), method_23321());
		class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
		if (to.method_1022(from) > 128.0) return false;
		return method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	public boolean method_18395(class_1309 target) {
		// This stub refuses only players whose abilities make them invulnerable, while the game
		// also refuses players on peaceful difficulty and otherwise asks whether the target can
		// take damage.
		return !(target instanceof class_1657 player && player.method_31549().field_7477);
	}

	@Override
	public boolean method_5810() {
		return method_5805() && !method_7325() && !method_6101();
	}

	public boolean method_6101() {
		return method_37908().method_8320(method_24515()).method_27852(class_2246.field_9983);
	}

	// --- moving

	public void method_6125(float speed) {
		movementSpeed = speed;
	}

	public float method_6029() {
		return movementSpeed;
	}

	public void method_5930(float forward) {
		field_6250 = forward;
	}

	public void method_6100(boolean jumping) {
		field_6282 = jumping;
	}

	protected void method_6087(class_1297 entity) {
		entity.method_5697(this);
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// This stub skips movement on the client, while the game's living entity runs its movement
		// step on both sides.
		if (method_37908().method_8608()) return;
		method_6007();
		field_42108.method_48567((float) Math.min(Math.hypot(method_23317() - field_6014, method_23321() - field_5969) * 4, 1), 0.4F);
	}

	@Override
	public void method_5670() {
		field_6220 = field_6283;
		field_6259 = field_6241;
		super.method_5670();
		if (field_6235 > 0) field_6235--;
		// Here the swing ends after a fixed 6 ticks, while the game's swing length changes with
		// haste and mining fatigue.
		if (field_6252 && ++field_6279 >= 6) {
			field_6252 = false;
			field_6279 = 0;
		}
		if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
		if (method_29504()) method_6108();
		else tickEffects();
	}

	/** AI (when alive), then the jump, the walk along the facing and the push of touching bodies. */
	public void method_6007() {
		if (jumpCooldown > 0) jumpCooldown--;
		if (method_29504()) {
			field_6282 = false;
			field_6250 = 0.0F;
		} else {
			method_6023();
		}
		if (method_5765()) return;
		class_243 v = method_18798();
		double vy = v.field_1351;
		if (field_6282) {
			if (method_5799()) vy = Math.max(vy, 0.04);
			else if (method_24828() && jumpCooldown == 0) {
				vy = 0.42;
				jumpCooldown = 10;
			}
		}
		double step = field_6250 * movementSpeed;
		double yaw = Math.toRadians(method_36454());
		double dx = v.field_1352 - Math.sin(yaw) * step;
		double dz = v.field_1350 + Math.cos(yaw) * step;
		if (step != 0.0) field_6283 = method_36454();
		if (method_6101()) vy = field_5976 ? 0.2 : Math.max(vy, -0.15);
		method_18800(dx, vy, dz);
		move(dx, vy, dz);
		v = method_18798();
		vy = v.field_1351;
		if (!method_5740()) vy = (vy - 0.08) * 0.98;
		double friction = method_24828() ? 0.546 : 0.91;
		method_18800(v.field_1352 * friction, vy, v.field_1350 * friction);
		for (class_1297 other : method_37908().method_8333(this, method_5829(), class_1297::method_5810)) {
			method_6087(other);
		}
	}

	/** The AI step; a mob runs its goals and controls here. */
	protected void method_6023() {
	}

	// --- saving

	@Override
	public void method_5652(class_2487 tag) {
		tag.method_10548("Health", health);
		tag.method_10569("DeathTime", field_6213);
		class_2487 bases = new class_2487();
		for (class_1324 instance : attributes.values()) {
			bases.method_10566(instance.method_6198().method_26830(), instance.save());
		}
		tag.method_10566("Attributes", bases);
		class_2487 active = new class_2487();
		for (class_1293 effect : effects.values()) {
			class_2487 one = new class_2487();
			one.method_10569("Amplifier", effect.method_5578());
			one.method_10569("Duration", effect.method_5584());
			active.method_10566(effect.method_5579().toString(), one);
		}
		tag.method_10566("Effects", active);
	}

	@Override
	public void method_5749(class_2487 tag) {
		class_2487 bases = tag.method_10562("Attributes");
		for (class_1324 instance : attributes.values()) {
			if (bases.method_10573(instance.method_6198().method_26830(), 10))
				instance.load(bases.method_10562(instance.method_6198().method_26830()));
		}
		class_2487 active = tag.method_10562("Effects");
		for (class_1291 effect : class_1294.all()) {
			if (active.method_10573(effect.toString(), 10)) {
				class_2487 one = active.method_10562(effect.toString());
				method_6092(new class_1293(effect, one.method_10550("Duration"), one.method_10550("Amplifier")));
			}
		}
		if (tag.method_10573("Health", 99)) method_6033(tag.method_10583("Health"));
		field_6213 = tag.method_10550("DeathTime");
	}

}
