package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.port.client.LivingEntityRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClaySoldierRenderState extends LivingEntityRenderState {
	/**
	 * Defaults to CLAY until extractRenderState copies the entity's team. Texture lookup is keyed
	 * on it.
	 */
	public SoldierTeam team = SoldierTeam.CLAY;
	/** Visible-upgrade snapshot as a bitmask over {@code SoldierUpgrade} ordinals. */
	public long upgradeMask;
	/** Whether the soldier is riding (drives the pose). */
	public boolean riding;

}
