// Stand-in for the game's server: a task queue, its levels and the world's game rules.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.class_1928;
import net.minecraft.class_3218;

public class MinecraftServer implements Executor {
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final List<class_3218> levels = new ArrayList<>();
	private class_1928 gameRules;

	public MinecraftServer() {
	}

	@Override
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** Host-facing: runs the tasks queued before this tick, then ticks each level. */
	public void tick() {
		for (int n = tasks.size(); n > 0; n--) {
			Runnable task = tasks.poll();
			if (task == null) break;
			task.run();
		}
		for (class_3218 level : List.copyOf(levels)) level.tick();
	}

	/** Host-facing: adds a level; the first one added is the overworld. */
	public void addLevel(class_3218 level) {
		levels.add(level);
	}

	public class_1928 method_3767() {
		if (gameRules == null) gameRules = new class_1928();
		return gameRules;
	}
}
