package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.client.MobRenderer;
import com.mojang.authlib.GameProfile;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2190;
import net.minecraft.class_2484;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5598;
import net.minecraft.class_5599;
import net.minecraft.class_8080;
import net.minecraft.class_836;

/**
 * Renders a skull worn in the head slot on a soldier's head, using the same skull models any
 * player or mob skull uses.
 *
 * <p>The soldier is small, so the skull model is scaled down to stay proportionate.
 */
@Environment(EnvType.CLIENT)
public class SoldierHeadLayer extends class_3887<ClaySoldierEntity, MobRenderer.Bridge<ClaySoldierEntity, ClaySoldierRenderState>> {

    /** How far to scale the head down from the skull model's own size. */
    static final float HEAD = 0.5F;
    /** Extra scale so the skull fits around the soldier's head. */
    static final float FIT = 1.1875F;
    /**
     * Keyed by skull type. A type with no entry here gives a null model at the draw call.
     */
    private final Map<class_2484.class_2485, class_5598> skullModels;

    public SoldierHeadLayer(class_3883<ClaySoldierEntity, MobRenderer.Bridge<ClaySoldierEntity, ClaySoldierRenderState>> renderer,
                            class_5599 modelSet) {
        super(renderer);
        // Built once, from the model set given at construction.
        this.skullModels = class_836.method_32160(modelSet);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers, int packedLight, ClaySoldierEntity soldier,
                          float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        class_1799 head = soldier.method_6118(class_1304.field_6169);
        // Only a block item whose block is a skull draws. Anything else returns before the push,
        // so no pop is owed.
        if (!(head.method_7909() instanceof class_1747 blockItem) || !(blockItem.method_7711() instanceof class_2190 skull)) {
            return;
        }
        // The parent's model is assumed to be a ClaySoldierModel; any other model makes this cast
        // throw.
        ClaySoldierModel model = (ClaySoldierModel) this.method_17165().model();
        // Must stay paired with the pop at the end, or these transforms leak into layers drawn
        // after this one.
        poseStack.method_22903();
        // Follow the model's head part so the skull sits on the head.
        model.method_2838().method_22703(poseStack);
        // 1.1875 × 0.5 = 0.59375 of the skull model's size.
        float s = FIT * HEAD;
        // The negative y and z scale flip the skull. The translate after it works in these scaled
        // units, so -0.5 moves about 0.297 in head space.
        poseStack.method_22905(s, -s, -s);
        poseStack.method_22904(-0.5D, 0.0D, -0.5D);
        class_2484.class_2485 type = skull.method_9327();
        class_5598 hatModel = this.skullModels.get(type);
        class_1921 layer = class_836.method_3578(type, owner(head));
        // A soldier riding a living entity animates the skull with its mount's walk state rather
        // than its own.
        class_8080 walk = soldier.method_5854() instanceof class_1309 mount ? mount.field_42108 : soldier.field_42108;
        float animationPosition = walk.method_48572(partialTick);
        class_836.method_32161(null, 180.0F, animationPosition, poseStack, buffers, packedLight, hatModel, layer);
        poseStack.method_22909();
    }

    /**
     * Returns null unless the stack has a SkullOwner entry of tag type 10 (compound).
     */
    private static GameProfile owner(class_1799 head) {
        class_2487 tag = head.method_7969();
        return tag != null && tag.method_10573("SkullOwner", 10) ? class_2512.method_10683(tag.method_10562("SkullOwner")) : null;
    }
}
