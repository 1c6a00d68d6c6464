package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.port.client.LivingEntityRenderState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** {@link ClayMountRenderer}'s per-frame snapshot: the kind model to show, the
 *  team variant, the winged flag (which shows the horse model's flapping
 *  wings) and the render scale. */
@Environment(EnvType.CLIENT)
public class ClayMountRenderState extends LivingEntityRenderState {
    /**
     * These defaults hold until extractRenderState fills them. kindId must name one of the model's
     * four kinds for anything to show.
     */
    public String kindId = "horse";
    public String variantId = "dirt";
    public boolean winged;
    public float renderScale = 0.8F;
}
