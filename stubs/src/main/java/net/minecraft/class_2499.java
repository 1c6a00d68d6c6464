// Stand-in for the game's NBT list.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> items = new ArrayList<>();

	@Override
	public byte method_10711() {
		return 9;
	}

	@Override
	public class_2499 method_10707() {
		class_2499 copy = new class_2499();
		for (class_2520 e : items) copy.add(e.method_10707());
		return copy;
	}

	@Override
	public class_2520 get(int index) {
		return items.get(index);
	}

	@Override
	public class_2520 set(int index, class_2520 element) {
		return items.set(index, element);
	}

	@Override
	public void add(int index, class_2520 element) {
		// Any element type is taken here, while the game's list holds one element type and refuses
		// the others.
		items.add(index, element);
	}

	@Override
	public class_2520 remove(int index) {
		return items.remove(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	public class_2487 method_10602(int index) {
		return index >= 0 && index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
	}
}
