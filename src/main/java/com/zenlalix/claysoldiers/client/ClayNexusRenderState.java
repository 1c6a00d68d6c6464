package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.port.client.BlockEntityRenderState;
import com.zenlalix.claysoldiers.port.client.ItemStackRenderState;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;

import org.jspecify.annotations.Nullable;

/**
 * The per-frame inputs for rendering the nexus block entity, snapshotted from
 * the block entity: facing, team colour, animation values, the countdown and
 * the item states to draw.
 */
@Environment(EnvType.CLIENT)
public class ClayNexusRenderState extends BlockEntityRenderState {
    public class_2350 facing = class_2350.field_11043;
    public boolean active;
    /**
     * Alpha is in the top byte: 0xFFFFFFFF is opaque white.
     */
    public int teamColour = 0xFFFFFFFF;
    public float time;
    public float door;
    /**
     * Both item states stay null unless set, so readers must check before drawing.
     */
    public @Nullable ItemStackRenderState ammo;
    public @Nullable ItemStackRenderState mount;
    /**
     * Defaults to -1. countdownColour below is 24-bit, while teamColour includes alpha.
     */
    public int countdown = -1;
    public int countdownColour = 0xFFFFFF;
    /** The gear row's item states (empty by default). */
    public List<ItemStackRenderState> gear = List.of();
}
