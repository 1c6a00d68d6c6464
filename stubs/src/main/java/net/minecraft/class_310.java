// Stand-in for the game client: one per JVM, seeing the server's own level and player; holds the screen, HUD and options.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;

	public class_746 field_1724;
	public class_638 field_1687;
	public final class_327 field_1772 = new class_327();
	public final class_702 field_1713 = new class_702();
	public final class_757 field_1773 = new class_757();
	public final class_315 field_1690 = new class_315();
	public final class_312 field_1729 = new class_312();
	public class_636 field_1761;
	public class_437 field_1755;
	private final class_1041 window = new class_1041();
	private final class_918 itemRenderer = new class_918();
	private MinecraftServer server;

	public static class_310 method_1551() {
		if (instance == null) instance = new class_310();
		return instance;
	}

	/** Host-facing: joins the server's level as a view of it, with a client player showing the given player. */
	public void join(MinecraftServer server, class_1937 level, class_1657 player) {
		this.server = server;
		field_1687 = new class_638(level);
		field_1724 = new class_746(field_1687, player);
		field_1761 = new class_636(this);
	}

	public class_918 method_1480() {
		return itemRenderer;
	}

	public class_1041 method_22683() {
		return window;
	}

	public MinecraftServer method_1576() {
		return server;
	}

	/** Shows the screen (or none), initialised at the window's GUI size. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
	}

	/** Host-facing: one client tick: the level's block entities (client tickers), then the screen's. */
	public void tick() {
		if (field_1687 != null) field_1687.tickBlockEntities();
		if (field_1755 != null) field_1755.method_25393();
	}

	/** Host-facing: one frame with the mouse at a GUI position: the HUD, then the screen. Returns what was drawn. */
	public class_332 frame(int mouseX, int mouseY, float partialTick) {
		field_1729.x = mouseX * (double) window.method_4480() / window.method_4486();
		field_1729.y = mouseY * (double) window.method_4507() / window.method_4502();
		class_332 graphics = new class_332();
		HudRenderCallback.EVENT.invoke(graphics, partialTick);
		if (field_1755 != null) field_1755.method_25394(graphics, mouseX, mouseY, partialTick);
		return graphics;
	}
}
