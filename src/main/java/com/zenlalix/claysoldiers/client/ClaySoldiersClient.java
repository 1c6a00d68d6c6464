/*
 * Registers the mod's client visuals in one pass. Each entity model layer is registered before the
 * renderer built from it. Block-entity renderers, the keep screen factory, a HUD element placed
 * after the hotbar and the particle drawer are then installed.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.entity.SoldierEffects;
import com.zenlalix.claysoldiers.port.client.HudElementRegistry;
import com.zenlalix.claysoldiers.port.client.ModelLayerRegistry;
import com.zenlalix.claysoldiers.port.client.VanillaHudElements;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_3929;
import net.minecraft.class_5601;
import net.minecraft.class_5616;
import net.minecraft.class_953;

@Environment(EnvType.CLIENT)
public class ClaySoldiersClient implements ClientModInitializer {

    /**
     * Both layer keys use the "main" layer name, and each is paired at registration with its
     * model's createBodyLayer mesh.
     */
    public static final class_5601 MOUNT_LAYER = new class_5601(CSIds.of("clay_mount"), "main");
    public static final class_5601 SOLDIER_LAYER = new class_5601(CSIds.of("clay_soldier"), "main");

    @Override
    public void onInitializeClient() {
        // Layer model: register the mesh followed by the renderer that uses it.
        ModelLayerRegistry.registerModelLayer(SOLDIER_LAYER, ClaySoldierModel::createBodyLayer);
        EntityRendererRegistry.register(CSEntities.CLAY_SOLDIER, ClaySoldierRenderer::new);
        ModelLayerRegistry.registerModelLayer(MOUNT_LAYER, ClayMountModel::createBodyLayer);
        EntityRendererRegistry.register(CSEntities.CLAY_MOUNT, ClayMountRenderer::new);
        // The projectile needs no model layer, so no layer is registered for it; it is drawn by
        // class_953, built with a fixed 0.5f and false for every projectile.
        EntityRendererRegistry.register(CSEntities.SOLDIER_PROJECTILE,
                (context) -> new class_953<>(context, 0.5f, false));

        // Block-entity renderers, the keep screen, the HUD and particles.
        class_5616.method_32144(CSBlocks.CLAY_NEXUS_BE, ClayNexusRenderer::new);
        class_5616.method_32144(CSBlocks.NEXUS_GATE_BE, NexusGateRenderer::new);
        class_3929.method_17542(CSBlocks.KEEP_MENU, KeepScreen::new);
        HudElementRegistry.attachElementAfter(VanillaHudElements.HOTBAR, StatDisplayHud.ID, new StatDisplayHud());
        // The drawer is a static field on SoldierEffects, so the client particle drawer only takes
        // effect once this initializer has run.
        SoldierEffects.drawer = new SoldierParticles();
    }
}
