package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.SoldierEffects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4066;
import net.minecraft.class_5819;
import net.minecraft.class_703;

/**
 * Client-side particle drawing for soldiers, registered with the render-free side over
 * {@link SoldierEffects}.
 */
@Environment(EnvType.CLIENT)
public final class SoldierParticles implements SoldierEffects.Drawer {

    // Little motes burst out of a struck soldier; visual only.
    private static final int STARS = 5;
    /**
     * Multiplies each random draw for the start offset around the soldier.
     */
    private static final double STAR_SPREAD = 0.08;
    /**
     * Multiplies each random draw for the velocity; kept larger than the spread so motes fly
     * outward.
     */
    private static final double STAR_SPEED = 0.15;
    /** Number of smoke puffs drawn by {@link #poof}. */
    private static final int PUFFS = 20;

    @Override
    public void hitStars(ClaySoldierEntity soldier) {
        class_5819 r = soldier.method_6051();
        for (int i = 0; i < STARS; i++) {
            add(class_2398.field_11205,
                    soldier.method_23317() + r.method_43059() * STAR_SPREAD,
                    soldier.method_23323(0.6) + r.method_43059() * STAR_SPREAD,
                    soldier.method_23321() + r.method_43059() * STAR_SPREAD,
                    r.method_43059() * STAR_SPEED,
                    r.method_43059() * STAR_SPEED,
                    r.method_43059() * STAR_SPEED);
        }
    }

    @Override
    public void poof(ClaySoldierEntity soldier) {
        class_5819 r = soldier.method_6051();
        for (int i = 0; i < PUFFS; i++) {
            // Each puff starts ten of its own velocity steps away from the point. A velocity of
            // 0.01 starts 0.1 back.
            double xa = r.method_43059() * 0.02;
            double ya = r.method_43059() * 0.02;
            double za = r.method_43059() * 0.02;
            add(class_2398.field_11203,
                    soldier.method_23322(1.0) - xa * 10.0,
                    soldier.method_23319() - ya * 10.0,
                    soldier.method_23325(1.0) - za * 10.0,
                    xa, ya, za);
        }
    }

    /**
     * Spawns one particle through the particle engine at a third of its usual size, skipping it
     * when it is far from the camera or the particles option says to leave it out.
     */
    private static void add(class_2394 type, double x, double y, double z,
                            double xa, double ya, double za) {
        class_310 minecraft = class_310.method_1551();
        class_243 camera = minecraft.field_1773.method_19418().method_19326();
        class_4066 status = minecraft.field_1690.method_42475().method_41753();
        // 1024 is compared against the squared camera distance, which is 32 blocks. One listed
        // particle status drops every particle; the other drops about one in three, and only while
        // a world is present.
        if (camera.method_1028(x, y, z) > 1024.0
                || status == class_4066.field_18199
                || (status == class_4066.field_18198
                    && minecraft.field_1687 != null
                    && minecraft.field_1687.method_8409().method_43048(3) == 0)) {
            return;
        }
        class_703 mote = minecraft.field_1713.method_3056(type, x, y, z, xa, ya, za);
        // The engine may return no particle, so the one-third size is applied only when one was
        // made.
        if (mote != null) mote.method_3087(SoldierEffects.SCALE);
    }
}
