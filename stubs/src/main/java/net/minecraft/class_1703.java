// Stand-in for the game's menu (screen handler): slots and a cursor stack.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
	public final List<class_1735> field_7761 = new ArrayList<>();
	private final class_3917<?> type;
	public final int field_7763;
	private class_1799 cursor = class_1799.field_8037;

	protected class_1703(class_3917<?> type, int syncId) {
		this.type = type;
		this.field_7763 = syncId;
	}

	public class_3917<?> method_17358() {
		return type;
	}

	protected static void method_17359(class_1263 inventory, int expected) {
		if (inventory.method_5439() < expected) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
	}

	protected static void method_17361(class_3913 data, int expected) {
		if (data.method_17389() < expected) throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expected);
	}

	protected class_1735 method_7621(class_1735 slot) {
		slot.field_7874 = field_7761.size();
		field_7761.add(slot);
		return slot;
	}

	protected void method_17360(class_3913 delegate) {
	}

	public class_1735 method_7611(int index) {
		return field_7761.get(index);
	}

	public class_1799 method_34255() {
		return cursor;
	}

	public void method_34254(class_1799 stack) {
		cursor = stack;
	}

	public abstract class_1799 method_7601(class_1657 player, int slot);

	public abstract boolean method_7597(class_1657 player);

	public boolean method_7604(class_1657 player, int id) {
		return false;
	}

	/**
	 * Moves as much of the stack as fits into slots start..end-1 (backwards when fromLast): first onto
	 * equal stacks, then into empty slots, honouring each slot's rule and cap. True if anything moved.
	 */
	protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
		boolean moved = false;
		for (boolean empty : new boolean[] {false, true}) {
			for (int k = 0; k < end - start && !stack.method_7960(); k++) {
				class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
				class_1799 there = slot.method_7677();
				if (empty != there.method_7960() || !empty && !class_1799.method_31577(there, stack) || !slot.method_7680(stack)) continue;
				int room = slot.method_7676(stack) - there.method_7947();
				if (room <= 0) continue;
				if (empty) {
					slot.method_7673(stack.method_7971(room));
				} else {
					there.method_7933(stack.method_7971(room).method_7947());
					slot.method_7668();
				}
				moved = true;
			}
		}
		return moved;
	}

	/**
	 * Host-facing left click: picks the slot's stack up onto an empty cursor, or puts the cursor down
	 * (all that fits onto an empty or equal stack, else swaps), honouring the slot's rule and cap.
	 */
	public void click(int slotIndex, class_1657 player) {
		class_1735 slot = field_7761.get(slotIndex);
		class_1799 there = slot.method_7677();
		if (cursor.method_7960()) {
			if (there.method_7960()) return;
			cursor = there;
			slot.method_48931(class_1799.field_8037);
			slot.method_7667(player, cursor);
		} else if (slot.method_7680(cursor)) {
			if (there.method_7960() || class_1799.method_31577(there, cursor)) {
				int room = slot.method_7676(cursor) - there.method_7947();
				if (room <= 0) return;
				class_1799 put = cursor.method_7971(room);
				if (there.method_7960()) slot.method_48931(put);
				else {
					there.method_7933(put.method_7947());
					slot.method_7668();
				}
				if (cursor.method_7960()) cursor = class_1799.field_8037;
			} else if (cursor.method_7947() <= slot.method_7676(cursor)) {
				slot.method_48931(cursor);
				cursor = there;
				slot.method_7667(player, there);
			}
		}
	}
}
