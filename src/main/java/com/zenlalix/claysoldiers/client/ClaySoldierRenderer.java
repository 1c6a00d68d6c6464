/*
 * Draws clay soldiers with ClaySoldierModel at 0.4 scale. On each call, extractRenderState copies
 * the entity's team, visible upgrades and riding flag into a ClaySoldierRenderState. The model's
 * setupAnim reads the upgrade bits, and getTextureLocation picks the team's texture from a map
 * built once when the class loads.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.client.MobRenderer;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

@Environment(EnvType.CLIENT)
public class ClaySoldierRenderer extends MobRenderer<ClaySoldierEntity, ClaySoldierRenderState, ClaySoldierModel> {
	/**
	 * Filled in the static block with one texture per team returned by SoldierTeam.all(), at
	 * textures/entity/soldier/<team id>.png.
	 */
	private static final Map<SoldierTeam, class_2960> TEXTURES = new EnumMap<>(SoldierTeam.class);

	static {
		for (SoldierTeam team : SoldierTeam.all()) {
			TEXTURES.put(team, CSIds.of("textures/entity/soldier/" + team.id() + ".png"));
		}
	}

	public ClaySoldierRenderer(class_5617.class_5618 context) {
		// The model is built from the SOLDIER_LAYER mesh; 0.15 here matches getShadowRadius.
		super(context, new ClaySoldierModel(context.method_32167(ClaySoldiersClient.SOLDIER_LAYER)), 0.15F);
		this.method_4046(new SoldierHeadLayer(this, context.method_32170()));
	}

	@Override
	public ClaySoldierRenderState createRenderState() {
		return new ClaySoldierRenderState();
	}

	@Override
	public void extractRenderState(ClaySoldierEntity entity, ClaySoldierRenderState state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		// Clay soldiers never show the red overlay.
		state.hasRedOverlay = false;
		state.team = entity.getSoldierTeam();
		// The mask is rebuilt from 0 on each call and assigned whole. Bit n is set for each
		// visible upgrade with ordinal n, the layout ClaySoldierModel.has tests.
		long upgradeMask = 0L;
		for (SoldierUpgrade upgrade : SoldierUpgrade.all()) {
			if (entity.isUpgradeVisible(upgrade)) {
				upgradeMask |= (1L << upgrade.ordinal());
			}
		}
		state.upgradeMask = upgradeMask;
		state.riding = entity.method_5765();
	}

	@Override
	public class_2960 getTextureLocation(ClaySoldierRenderState renderState) {
		return TEXTURES.get(renderState.team);
	}

	@Override
	protected void scale(ClaySoldierRenderState renderState, class_4587 poseStack) {
		// Uniform 0.4 scale: the model, 16 units from head top (y 8) to feet (y 24), draws 6.4
		// units tall.
		poseStack.method_22905(0.4F, 0.4F, 0.4F);
	}

	@Override
	protected float getShadowRadius(ClaySoldierRenderState renderState) {
		return 0.15F;
	}
}
