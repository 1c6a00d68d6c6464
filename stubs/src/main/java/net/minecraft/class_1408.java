// Stand-in for the game's entity navigation: finds a path (through the node maker) and walks the mob along it.
package net.minecraft;

public abstract class class_1408 {
	private final class_1308 mob;
	private final class_1937 level;
	private class_11 path;
	private double speed;
	protected class_14 field_6678;
	private final class_13 finder;
	private int tick;
	private int progressTick;
	private class_243 progressPos = class_243.field_1353;

	public class_1408(class_1308 mob, class_1937 level) {
		this.mob = mob;
		this.level = level;
		this.finder = method_6336((int) Math.floor(mob.method_26825(class_5134.field_23717) * 16.0));
	}

	protected abstract class_13 method_6336(int range);

	private boolean canPath() {
		return mob.method_24828() || mob.method_5799() || mob.method_5765();
	}

	public class_11 method_6348(class_2338 target, int distance) {
		if (!canPath()) return null;
		if (path != null && !path.isFinished() && target.equals(path.target())) return path;
		return finder.findPath(level, mob, target, distance);
	}

	/** A path with the same nodes as the one held keeps the held one, and false when that is walked already. */
	public boolean method_6334(class_11 newPath, double speed) {
		if (newPath == null) {
			path = null;
			return false;
		}
		if (!newPath.sameAs(path)) {
			path = newPath;
			progressTick = tick;
			progressPos = mob.method_19538();
		}
		if (method_6357()) return false;
		this.speed = speed;
		return true;
	}

	public boolean method_6337(double x, double y, double z, double speed) {
		return method_6334(method_6348(class_2338.method_49637(x, y, z), 1), speed);
	}

	public boolean method_6335(class_1297 entity, double speed) {
		return method_6334(method_6348(entity.method_24515(), 1), speed);
	}

	public boolean method_6357() {
		return path == null || path.isFinished();
	}

	public void method_6340() {
		path = null;
	}

	/** Skips the nodes the mob has reached, then steers it at the next one; gives up after 100 ticks without a block of progress. */
	public void method_6360() {
		tick++;
		if (method_6357()) return;
		float width = mob.method_17681();
		double near = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
		while (!path.isFinished()) {
			class_9 node = path.currentNode();
			if (Math.abs(mob.method_23317() - (node.x + 0.5)) < near
					&& Math.abs(mob.method_23321() - (node.z + 0.5)) < near
					&& Math.abs(mob.method_23318() - node.y) < 1.0) {
				path.next();
			} else {
				break;
			}
		}
		if (path.isFinished()) return;
		if (tick - progressTick > 100) {
			if (mob.method_19538().method_1025(progressPos) < 1.0) {
				method_6340();
				return;
			}
			progressTick = tick;
			progressPos = mob.method_19538();
		}
		class_9 node = path.currentNode();
		mob.method_5962().method_6239(node.x + 0.5, node.y, node.z + 0.5, speed);
	}
}
