// Stand-in for the game's goal selector: goals by priority, each control held by one running goal.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class class_1355 {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);
	private final EnumSet<class_1352.class_4134> disabled = EnumSet.noneOf(class_1352.class_4134.class);

	public void method_6277(int priority, class_1352 goal) {
		goals.add(new Entry(priority, goal));
	}

	/** Turns a control on or off; goals using a control that is off stop and do not start. */
	void setEnabled(class_1352.class_4134 control, boolean enabled) {
		if (enabled) disabled.remove(control);
		else disabled.add(control);
	}

	/** Stops goals that may not go on, starts the best free ones, then ticks the running goals. */
	public void method_6275() {
		for (Entry entry : goals) {
			if (entry.running && (usesDisabled(entry) || !entry.goal.method_6266())) entry.stop();
		}
		holders.values().removeIf(entry -> !entry.running);
		for (Entry entry : goals) {
			if (entry.running || usesDisabled(entry) || !controlsFree(entry) || !entry.goal.method_6264()) continue;
			for (class_1352.class_4134 control : entry.goal.method_6271()) {
				Entry old = holders.get(control);
				if (old != null) old.stop();
				holders.put(control, entry);
			}
			entry.running = true;
			entry.goal.method_6269();
		}
		for (Entry entry : goals) {
			if (entry.running) entry.goal.method_6268();
		}
	}

	private boolean usesDisabled(Entry entry) {
		for (class_1352.class_4134 control : entry.goal.method_6271()) if (disabled.contains(control)) return true;
		return false;
	}

	private boolean controlsFree(Entry entry) {
		for (class_1352.class_4134 control : entry.goal.method_6271()) {
			Entry holder = holders.get(control);
			if (holder != null && holder.running && (!holder.goal.method_6267() || holder.priority <= entry.priority)) return false;
		}
		return true;
	}

	private static final class Entry {
		final int priority;
		final class_1352 goal;
		boolean running;

		Entry(int priority, class_1352 goal) {
			this.priority = priority;
			this.goal = goal;
		}

		void stop() {
			if (running) {
				running = false;
				goal.method_6270();
			}
		}
	}
}
