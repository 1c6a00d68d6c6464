// Stand-in for REI's display registry: collects the displays plugins add.
package me.shedaniel.rei.api.client.registry.display;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DisplayRegistry {
	private final List<Object> displays = new ArrayList<>();

	public void add(Object display) {
		displays.add(display);
	}

	/** Host-facing: the displays added, in order. */
	public List<Object> displays() {
		return Collections.unmodifiableList(displays);
	}
}
