// Stand-in for Fabric's HUD render event: listeners called each frame with the GUI context.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_332;

public interface HudRenderCallback {
	Listeners EVENT = new Listeners();

	void onHudRender(class_332 graphics, float tickDelta);

	final class Listeners {
		private final List<HudRenderCallback> listeners = new ArrayList<>();

		public void register(HudRenderCallback listener) {
			listeners.add(listener);
		}

		/** Host-facing: the registered listeners, in order. */
		public List<HudRenderCallback> listeners() {
			return Collections.unmodifiableList(listeners);
		}

		/** Host-facing: one HUD frame, each listener in order. */
		public void invoke(class_332 graphics, float tickDelta) {
			for (HudRenderCallback listener : listeners) listener.onHudRender(graphics, tickDelta);
		}
	}
}
