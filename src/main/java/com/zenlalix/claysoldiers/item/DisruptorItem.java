package com.zenlalix.claysoldiers.item;

import com.zenlalix.claysoldiers.CSConfig;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.NexusRegistry;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.InteractionResult;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jspecify.annotations.Nullable;

/**
 * Press use and it clears the area around the player: every soldier and mount gathered there
 * and every Nexus standing there, in a small puff.
 */
public class DisruptorItem extends class_1792 {

    private final double radius;

    public DisruptorItem(class_1792.class_1793 properties, double radius) {
        super(properties);
        this.radius = radius;
    }

    public double radius() {
        return radius;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // The shared InteractionResult is converted into the hand result the vanilla use hook
        // expects.
        return useDisruptor(level, player, hand).held(level, player, hand);
    }

    private InteractionResult useDisruptor(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Only the server clears anything. The sound and cooldown below run on both sides, so a
        // swing that clears nothing still costs the 20-tick wait.
        if (level instanceof class_3218 serverLevel
                && clear(serverLevel, player.method_5829().method_1014(radius), player) > 0) {
            // Durability is spent only when at least one Nexus, soldier or mount was cleared.
            stack.method_7956(1, player, p -> p.method_20235(class_1304.field_6173));
        }
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15102, class_3419.field_15248, 0.6f, 1.6f);
        player.method_7357().method_7906(stack.method_7909(), 20);
        return InteractionResult.SUCCESS;
    }

    /**
     * Clear an area: Nexuses in it stand down, soldiers and mounts in it are discarded and, when
     * returns are on and the user isn't in creative, give their remains back. Shared by the hand
     * disruptor and the dispenser. Returns how much was cleared.
     */
    public static int clear(class_3218 level, class_238 area, @Nullable class_1657 user) {
        int stood = 0;
        for (class_2338 keep : NexusRegistry.within(level, area)) {
            // A Nexus counts only when standDown() reports true, so one that didn't stand down
            // adds nothing and gets no puff.
            if (level.method_8321(keep) instanceof ClayNexusBlockEntity nexus && nexus.standDown()) {
                stood++;
                level.method_14199(class_2398.field_11204, keep.method_10263() + 0.5,
                        keep.method_10264() + 1.1, keep.method_10260() + 0.5, 6, 0.2, 0.1, 0.2, 0);
            }
        }

        // A null user, as from a dispenser, always gets remains back when the config allows it.
        // Only a creative player skips them.
        boolean give = CSConfig.disruptorReturns && (user == null || !user.method_7337());
        List<ClaySoldierEntity> caught = level.method_8390(ClaySoldierEntity.class, area,
                soldier -> soldier.watchKeep() == null); // soldiers watching a keep are left alone
        for (ClaySoldierEntity soldier : caught) {
            level.method_14199(class_2398.field_11204, soldier.method_23317(), soldier.method_23318() + 0.2,
                    soldier.method_23321(), 3, 0.1, 0.1, 0.1, 0);
            if (give) {
                // Remains are handed back before the discard below.
                for (class_1799 left : soldier.remains(false)) giveBack(level, user, soldier, left);
            }
            soldier.method_31472();
        }

        List<ClayMountEntity> mounts = level.method_18467(ClayMountEntity.class, area);
        for (ClayMountEntity mount : mounts) {
            level.method_14199(class_2398.field_11204, mount.method_23317(), mount.method_23318() + 0.2,
                    mount.method_23321(), 3, 0.1, 0.1, 0.1, 0);
            if (give) {
                for (class_1799 left : mount.remains(false)) giveBack(level, user, mount, left);
            }
            mount.method_31472();
        }
        // The total of Nexuses, soldiers and mounts affected. Both callers only test it against 0.
        return caught.size() + mounts.size() + stood;
    }

    /** Return a remains stack: to the user's inventory, else dropped where the entity was. */
    private static void giveBack(class_3218 level, @Nullable class_1657 user, class_1297 from, class_1799 stack) {
        // Empty stacks are skipped, so nothing is inserted or dropped for them.
        if (stack.method_7960()) return;
        if (user != null) user.method_31548().method_7398(stack);
        else from.method_5775(stack);
    }
}
