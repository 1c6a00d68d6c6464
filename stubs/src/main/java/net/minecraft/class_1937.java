// Stand-in for the game's level: blocks by position, block entities and entities in plain maps and lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
	protected final Map<class_2338, class_2680> blocks = new HashMap<>();
	protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	protected final List<class_1297> entities = new ArrayList<>();
	private final boolean client;

	protected class_1937(boolean client) {
		this.client = client;
	}

	public boolean method_8608() {
		return client;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = blocks.get(pos);
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public boolean method_8649(class_1297 entity) {
		entities.add(entity);
		return true;
	}

	/** Comparators are not modelled; the call is taken. */
	public void method_8455(class_2338 pos, class_2248 block) {
	}

	@Override
	public void method_39279(class_2338 pos, class_2248 block, int delay) {
	}

	@Override
	public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
	}
}
