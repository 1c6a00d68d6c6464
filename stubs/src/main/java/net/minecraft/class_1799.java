// Stand-in for the game's item stack: an item, a count and the damage taken.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;
	private int damage;
	private class_2487 tag;

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return item == null || item == class_1802.field_8162 || count <= 0;
	}

	/** Air for an empty stack. */
	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	public boolean method_31574(class_1792 item) {
		return method_7909() == item;
	}

	public boolean method_31573(class_6862<class_1792> tag) {
		return class_3489.contains(tag, method_7909());
	}

	/** The item's name: "block.<ns>.<path>" for block items, else "item.<ns>.<path>". */
	public class_2561 method_7964() {
		// Ignores any custom name in the tag, which the game's stacks would show instead.
		class_2960 id = class_7923.field_41178.method_10221(method_7909());
		String kind = method_7909() instanceof class_1747 ? "block." : "item.";
		return class_2561.method_43471(kind + id.method_12836() + "." + id.method_12832());
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		this.count = count;
	}

	public void method_7933(int amount) {
		count += amount;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	public int method_7914() {
		return method_7960() ? 64 : item.method_7882();
	}

	public class_1799 method_7972() {
		return method_46651(count);
	}

	public class_1799 method_46651(int count) {
		if (method_7960()) return field_8037;
		// The tag is not copied; the game's copies keep it.
		class_1799 copy = new class_1799(item, count);
		copy.damage = damage;
		return copy;
	}

	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, method_7947());
		class_1799 split = method_46651(taken);
		count -= taken;
		return split;
	}

	/** Same item and same damage. */
	public static boolean method_31577(class_1799 a, class_1799 b) {
		if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
		// Tags are not compared, unlike in the game, where differing tags keep stacks apart.
		return a.item == b.item && a.damage == b.damage;
	}

	public int method_7919() {
		return damage;
	}

	/** Adds damage; true when the stack is worn out. */
	public boolean method_7970(int amount, class_5819 random, class_3222 player) {
		// The random and the player are ignored, so unbreaking never spares damage and no
		// advancement trigger fires, unlike in the game.
		if (method_7960() || !item.method_7846()) return false;
		damage = Math.max(0, damage + amount);
		return damage >= item.method_7841();
	}

	/** Damage done by a living user: none on the client or in creative; a worn-out stack loses one item. */
	public <T extends class_1309> void method_7956(int amount, T user, Consumer<T> onBreak) {
		if (user.method_37908().method_8608()) return;
		if (user instanceof class_1657 player && player.method_31549().field_7477) return;
		if (method_7970(amount, null, user instanceof class_3222 server ? server : null)) {
			onBreak.accept(user);
			method_7934(1);
			damage = 0;
		}
	}

	public class_2487 method_7969() {
		return tag;
	}

	public class_2487 method_7953(class_2487 nbt) {
		nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
		nbt.method_10567("Count", (byte) method_7947());
		if (damage > 0) nbt.method_10569("Damage", damage);
		if (tag != null) nbt.method_10566("tag", tag.method_10707());
		return nbt;
	}

	public static class_1799 method_7915(class_2487 nbt) {
		class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
		if (item == null) return field_8037;
		class_1799 stack = new class_1799(item, nbt.method_10571("Count"));
		stack.damage = nbt.method_10550("Damage");
		if (nbt.method_10573("tag", 10)) stack.tag = nbt.method_10562("tag");
		return stack;
	}

	@Override
	public String toString() {
		return method_7947() + " " + method_7909();
	}
}
