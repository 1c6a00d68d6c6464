/*
 * Registers entity model layers by handing each layer and its model-data provider straight to
 * Fabric's EntityModelLayerRegistry, adding no checks or state of its own.
 */
package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.class_5601;

/**
 * Model layer registration, delegating to Fabric's
 * {@link EntityModelLayerRegistry}.
 */
@Environment(EnvType.CLIENT)
public final class ModelLayerRegistry {
	private ModelLayerRegistry() {}

	public static void registerModelLayer(class_5601 layer, EntityModelLayerRegistry.TexturedModelDataProvider factory) {
		EntityModelLayerRegistry.registerModelLayer(layer, factory);
	}
}
