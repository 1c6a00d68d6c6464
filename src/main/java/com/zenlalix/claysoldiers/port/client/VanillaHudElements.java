/*
 * Holds the identifier of the vanilla hotbar HUD element, built from the minecraft namespace and
 * the hotbar path.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Identifiers of vanilla in-game HUD elements.
 */
@Environment(EnvType.CLIENT)
public final class VanillaHudElements {
	public static final class_2960 HOTBAR = new class_2960("minecraft", "hotbar");

	private VanillaHudElements() {}
}
