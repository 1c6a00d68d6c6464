package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A mouse click's coordinates and button as one value.
 */
@Environment(EnvType.CLIENT)
public record MouseButtonEvent(double x, double y, int button) {}
