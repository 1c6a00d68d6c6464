// Stand-in for the game's player inventory: 36 main slots, hotbar (0-8) first.
package net.minecraft;

public class class_1661 implements class_1263 {
	public final class_1657 field_7546;
	private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
	public int field_7545;

	public class_1661(class_1657 player) {
		this.field_7546 = player;
	}

	@Override
	public int method_5439() {
		// Counts only the 36 main slots; the game also counts four armor slots and the off hand,
		// 41 in all.
		return main.size();
	}

	@Override
	public boolean method_5442() {
		// The game also checks armor and the off hand here.
		return main.stream().allMatch(class_1799::method_7960);
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot >= 0 && slot < main.size() ? main.get(slot) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		return class_1262.method_5430(main, slot, amount);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return class_1262.method_5428(main, slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		main.set(slot, stack);
	}

	@Override
	public void method_5431() {
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return player == field_7546;
	}

	@Override
	public void method_5448() {
		main.clear();
	}

	/** Tops up matching stacks, then fills empty slots; true when all of it went in. */
	public boolean method_7394(class_1799 stack) {
		for (boolean empty : new boolean[] {false, true}) {
			for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
				class_1799 there = main.get(i);
				if (empty != there.method_7960() || !empty && !class_1799.method_31577(there, stack)) continue;
				int room = Math.min(stack.method_7914(), method_5444()) - there.method_7947();
				if (room <= 0) continue;
				if (empty) main.set(i, stack.method_7971(room));
				else there.method_7933(stack.method_7971(room).method_7947());
			}
		}
		return stack.method_7960();
	}

	/** Puts the stack in; what does not fit is dropped at the player's feet. */
	public void method_7398(class_1799 stack) {
		if (!method_7394(stack)) {
			class_1937 level = field_7546.method_37908();
			class_1264.method_5449(level, field_7546.method_23317(), field_7546.method_23318(), field_7546.method_23321(), stack);
		}
	}
}
