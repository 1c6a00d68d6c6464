// Stand-in for the game's player inventory: 36 main slots, hotbar first.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
	public final class_1657 field_7546;
	private final class_1799[] main = new class_1799[36];
	public int field_7545;

	public class_1661(class_1657 player) {
		this.field_7546 = player;
		Arrays.fill(main, class_1799.field_8037);
	}

	@Override
	public int method_5439() {
		return main.length;
	}

	@Override
	public boolean method_5442() {
		return Arrays.stream(main).allMatch(class_1799::method_7960);
	}

	@Override
	public class_1799 method_5438(int slot) {
		return main[slot];
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 taken = main[slot].method_7971(amount);
		if (main[slot].method_7960()) main[slot] = class_1799.field_8037;
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		class_1799 old = main[slot];
		main[slot] = class_1799.field_8037;
		return old;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		main[slot] = stack;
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
		Arrays.fill(main, class_1799.field_8037);
	}
}
