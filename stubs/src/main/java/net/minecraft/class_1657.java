// Stand-in for the game's player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
	private class_1799 mainHand = class_1799.field_8037;
	private class_1799 offHand = class_1799.field_8037;
	/** Overlay (true) and chat (false) messages received, in order. */
	public final List<class_2561> messages = new ArrayList<>();

	protected class_1657(class_1937 level) {
		super(level);
	}

	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.field_5808 ? mainHand : offHand;
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		if (hand == class_1268.field_5808) mainHand = stack;
		else offHand = stack;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message);
	}
}
