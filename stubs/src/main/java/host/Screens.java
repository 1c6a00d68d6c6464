// Stand-in for a player at the client's screens: a menu's screen opened, clicks at a point, what a frame drew read back.
package host;

import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_437;

public final class Screens {
	private Screens() {
	}

	/** Shows the screen registered for the menu's type over the menu, as the client does when a menu opens. */
	public static class_437 open(Host host, class_1703 menu, class_2561 title) {
		class_437 screen = class_3929.create(menu, host.player.method_31548(), title);
		host.client.method_1507(screen);
		return screen;
	}

	/** A left click (press, then release) at a GUI point of the open screen; true if something took it. */
	public static boolean click(Host host, double x, double y) {
		class_437 screen = host.client.field_1755;
		boolean taken = screen.method_25402(x, y, 0);
		screen.method_25406(x, y, 0);
		return taken;
	}

	/** The first text drawn in the frame that starts so; fails when there is none. */
	public static class_332.Text text(class_332 frame, String start) {
		return frame.drawn(class_332.Text.class).stream().filter(t -> t.text().startsWith(start)).findFirst()
				.orElseThrow(() -> new AssertionError("no text \"" + start + "\" drawn"));
	}

	/** Clicks the widget whose label starts so, on the label as drawn with the mouse away. */
	public static boolean clickText(Host host, String start) {
		class_332.Text text = text(host.client.frame(-1, -1, 0), start);
		return click(host, text.x() + 1, text.y() + 1);
	}

	/** Clicks a slider, found by the last box drawn under its label, at the point for a position 0..1 along it (the handle's 8 px taken off). */
	public static boolean slide(Host host, String start, double position) {
		class_332 frame = host.client.frame(-1, -1, 0);
		class_332.Text text = text(frame, start);
		class_332.Fill box = null;
		for (Record r : frame.drawn.subList(0, frame.drawn.indexOf(text)))
			if (r instanceof class_332.Fill f && f.x1() <= text.x() && text.x() < f.x2() && f.y1() <= text.y() && text.y() < f.y2()) box = f;
		return click(host, box.x1() + 4 + position * (box.x2() - box.x1() - 8), box.y1() + 1);
	}
}
