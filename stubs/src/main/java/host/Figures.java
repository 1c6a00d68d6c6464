// Stand-in for the game's part in a player's dealings with figures: items dropped by them, hits, and saving entities.
package host;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

public final class Figures {
	private Figures() {
	}

	/** Drops one item on the ground at x, z (on the floor at y 64), as a player tossing it. */
	public static class_1542 drop(Host host, double x, double z, class_1792 item) {
		class_1542 entity = new class_1542(host.level, x, 64, z, new class_1799(item));
		host.level.method_8649(entity);
		return entity;
	}

	/** Drops the item at the entity's feet and runs one tick, so a figure there may take it. */
	public static void give(Host host, class_1297 entity, class_1792 item) {
		host.level.method_8649(new class_1542(host.level, entity.method_23317(), entity.method_23318(), entity.method_23321(), new class_1799(item)));
		host.tick(1);
	}

	/** The player hits the entity with the main hand. */
	public static void hit(Host host, class_1297 target) {
		host.player.method_7324(target);
	}

	/** Saves the entity as the game does when its chunk unloads. */
	public static class_2487 save(class_1297 entity) {
		return entity.method_5647(new class_2487());
	}
}
