/*
 * Boots the host and checks what client start-up registered: entity renderers, block entity
 * renderers, the keep menu's screen, the HUD callback, the particle drawer, the config screen and
 * the recipe display compat.
 */
package com.zenlalix.claysoldiers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.terraformersmc.modmenu.ModMenu;
import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.client.compat.modmenu.ClaySoldiersConfigScreen;
import com.zenlalix.claysoldiers.entity.SoldierEffects;

import host.Host;

import java.util.Map;

import me.shedaniel.rei.RoughlyEnoughItemsCore;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2591;
import net.minecraft.class_3929;
import net.minecraft.class_5599;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_827;
import net.minecraft.class_953;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientEntrypointRegistersRenderersScreenHudParticlesAndCompat() {
        Host.boot();
        // The renderer context is built from the registered model layers, the same way RenderTest
        // builds its renderers.
        class_5617.class_5618 context = new class_5617.class_5618(new class_5599(EntityModelLayerRegistry.layers()));
        assertInstanceOf(ClaySoldierRenderer.class, EntityRendererRegistry.create(CSEntities.CLAY_SOLDIER, context));
        assertInstanceOf(ClayMountRenderer.class, EntityRendererRegistry.create(CSEntities.CLAY_MOUNT, context));
        // The projectile uses the stock class_953 renderer rather than one of the mod's own.
        assertInstanceOf(class_953.class, EntityRendererRegistry.create(CSEntities.SOLDIER_PROJECTILE, context));

        Map<class_2591<?>, class_827<?>> blockRenderers = class_5616.method_32145(new class_5614.class_5615());
        assertInstanceOf(ClayNexusRenderer.class, blockRenderers.get(CSBlocks.CLAY_NEXUS_BE));
        assertInstanceOf(NexusGateRenderer.class, blockRenderers.get(CSBlocks.NEXUS_GATE_BE));

        assertNotNull(class_3929.factory(CSBlocks.KEEP_MENU));
        // Exactly one HUD listener is expected, so a second registration would fail this check.
        assertEquals(1, HudRenderCallback.EVENT.listeners().size());
        assertInstanceOf(SoldierParticles.class, SoldierEffects.drawer);
        // Asks for the config screen under the mod id "claysoldiers", with a null parent.
        assertInstanceOf(ClaySoldiersConfigScreen.class, ModMenu.configScreen("claysoldiers", null));
        // At least one display must be registered with the recipe viewer.
        assertFalse(RoughlyEnoughItemsCore.DISPLAYS.displays().isEmpty());
    }
}
