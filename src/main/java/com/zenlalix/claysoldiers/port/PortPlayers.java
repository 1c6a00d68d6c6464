package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

/**
 * Player helpers.
 */
public final class PortPlayers {
	private PortPlayers() {
	}

	/**
	 * Shows the message in the action bar above the hotbar instead of in chat.
	 */
	public static void sendOverlayMessage(class_1657 player, class_2561 message) {
		// true selects the overlay rather than chat.
		player.method_7353(message, true);
	}
}
