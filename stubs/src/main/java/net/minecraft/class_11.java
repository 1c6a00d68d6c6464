// Stand-in for the game's path: nodes in order, the one being walked to, and whether it reaches the target.
package net.minecraft;

import java.util.List;

public class class_11 {
	private final List<class_9> nodes;
	private final class_2338 targetPos;
	private final boolean reaches;
	private int current;

	public class_11(List<class_9> nodes, class_2338 target, boolean reachesTarget) {
		// Copies into an immutable list rejecting null nodes; the game's path keeps the list it is
		// given.
		this.nodes = List.copyOf(nodes);
		this.targetPos = target;
		this.reaches = reachesTarget;
	}

	public boolean isFinished() {
		return current >= nodes.size();
	}

	public boolean sameAs(class_11 other) {
		return other != null && nodes.equals(other.nodes);
	}

	public void next() {
		current++;
	}

	public class_9 currentNode() {
		return nodes.get(current);
	}

	public class_9 end() {
		return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
	}

	public int length() {
		return nodes.size();
	}

	public class_9 node(int index) {
		return nodes.get(index);
	}

	public int currentIndex() {
		return current;
	}

	public class_2338 target() {
		return targetPos;
	}

	public boolean reachesTarget() {
		return reaches;
	}
}
