/*
 * Immutable record grouping the key, scancode and modifiers values of one key input.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record KeyEvent(int key, int scancode, int modifiers) {
}
