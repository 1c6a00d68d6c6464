// Stand-in for the game's player: inventory (hand is the selected hotbar slot), abilities, cooldowns, messages, attacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661(this);
	private final class_1656 abilities = new class_1656();
	private final class_1796 cooldowns = new class_1796();
	private class_1799 offHand = class_1799.field_8037;
	/** Overlay (true) and chat (false) messages received, in order. */
	public final List<class_2561> messages = new ArrayList<>();
	/** The menu open now, or null. */
	public class_1703 field_7512;
	private int syncId;

	protected class_1657(class_1937 level) {
		super(class_1299.field_6097, level);
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public class_1656 method_31549() {
		return abilities;
	}

	public boolean method_7337() {
		return abilities.field_7477;
	}

	public class_1796 method_7357() {
		return cooldowns;
	}

	@Override
	public class_1799 method_6118(class_1304 slot) {
		if (slot == class_1304.field_6173) return inventory.method_5438(inventory.field_7545);
		if (slot == class_1304.field_6171) return offHand;
		return super.method_6118(slot);
	}

	@Override
	public void method_5673(class_1304 slot, class_1799 stack) {
		if (slot == class_1304.field_6173) inventory.method_5447(inventory.field_7545, stack);
		else if (slot == class_1304.field_6171) offHand = stack;
		else super.method_5673(slot, stack);
	}

	/** Opens the factory's server menu, numbered by a sync id. */
	public OptionalInt method_17355(class_3908 factory) {
		syncId = syncId % 100 + 1;
		field_7512 = factory.createMenu(syncId, inventory, this);
		return field_7512 == null ? OptionalInt.empty() : OptionalInt.of(syncId);
	}

	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message);
	}

	/** Hits the entity with the attack damage attribute as a player attack. */
	public void method_7324(class_1297 target) {
		method_6104(class_1268.field_5808);
		target.method_5643(method_48923().playerAttack(this), (float) method_26825(class_5134.field_23721));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		cooldowns.method_7903();
	}
}
