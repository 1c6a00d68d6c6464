// Stand-in for the game's player actions on a keep: placing it facing a way, its menu, redstone, breaking, and a save and load.
package host;

import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class Keeps {
	private Keeps() {
	}

	/** The player, looking the given way, places a block item on top of the block below pos. */
	public static void place(Host host, class_1792 item, class_2338 pos, class_2350 looking) {
		host.player.method_36456(looking.method_10144());
		host.hold(new class_1799(item));
		host.useOn(pos.method_10074(), class_2350.field_11036);
	}

	/** The player uses the block at pos with an empty hand; returns the menu that opened, or null. */
	public static class_1703 open(Host host, class_2338 pos) {
		host.hold(class_1799.field_8037);
		host.player.field_7512 = null;
		host.useOn(pos, class_2350.field_11036);
		return host.player.field_7512;
	}

	/** A button click reaching the player's open menu, as the server takes it; false when refused. */
	public static boolean button(Host host, int id) {
		class_1703 menu = host.player.field_7512;
		return menu != null && menu.method_7597(host.player) && menu.method_7604(host.player, id);
	}

	/** Puts the stack on the cursor and left-clicks the menu slot; returns what stays on the cursor. */
	public static class_1799 put(Host host, int slot, class_1799 stack) {
		class_1703 menu = host.player.field_7512;
		menu.method_34254(stack);
		menu.click(slot, host.player);
		return menu.method_34255();
	}

	/** Shift-clicks the menu slot. */
	public static void shiftClick(Host host, int slot) {
		host.player.field_7512.method_7601(host.player, slot);
	}

	/** Redstone power given off at pos (0 for none). */
	public static void power(Host host, class_2338 pos, int level) {
		host.level.setPower(pos, level);
	}

	/** The player breaks the block at pos. */
	public static void breakBlock(Host host, class_2338 pos) {
		host.level.method_8650(pos, false);
	}

	/** Saves the block entity at pos and loads it back into a fresh one, as unloading and loading its chunk does. */
	public static class_2586 reload(Host host, class_2338 pos) {
		class_2680 state = host.level.method_8320(pos);
		class_2586 saved = host.level.method_8321(pos);
		var tag = saved.method_38244();
		host.level.method_8544(pos);
		class_2586 loaded = ((class_2237) state.method_26204()).method_10123(pos, state);
		loaded.method_11014(tag);
		host.level.method_8438(loaded);
		return loaded;
	}
}
