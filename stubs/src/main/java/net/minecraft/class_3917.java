// Stand-in for the game's menu type: builds its menu from a sync id and the player's inventory.
package net.minecraft;

public class class_3917<T extends class_1703> {
	private final class_3918<T> factory;

	public class_3917(class_3918<T> factory, class_7701 features) {
		this.factory = factory;
	}

	/** Host-facing: the client side's menu. */
	public T create(int syncId, class_1661 inventory) {
		return factory.create(syncId, inventory);
	}

	public interface class_3918<T extends class_1703> {
		T create(int syncId, class_1661 inventory);
	}
}
