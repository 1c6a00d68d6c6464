// Stand-in for the game's mob sight cache: line of sight asked once per entity per tick.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1413 {
	private final class_1308 owner;
	private final Set<class_1297> seen = new HashSet<>();
	private final Set<class_1297> unseen = new HashSet<>();

	public class_1413(class_1308 owner) {
		this.owner = owner;
	}

	public void method_6370() {
		seen.clear();
		unseen.clear();
	}

	public boolean method_6369(class_1297 entity) {
		if (seen.contains(entity)) return true;
		if (unseen.contains(entity)) return false;
		boolean sees = owner.method_6057(entity);
		(sees ? seen : unseen).add(entity);
		return sees;
	}
}
