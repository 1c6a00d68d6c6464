package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.port.PortEntities;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import org.jspecify.annotations.Nullable;

/**
 * A thrown or fired soldier missile. It flies like a vanilla thrown item, but
 * passes through soldiers (and mounts ridden by soldiers) that are not enemies
 * of its team; its damage and effect depend on the ammo item.
 */
public class SoldierProjectile extends class_3857 {

    /** The team this shot spares, or null if it spares nobody. */
    private @Nullable SoldierTeam team;

    public SoldierProjectile(class_1299<? extends SoldierProjectile> type, class_1937 level) {
        super(type, level);
    }

    /** Thrown or loosed by a living thrower. */
    public SoldierProjectile(class_1937 level, class_1309 thrower, class_1799 ammo) {
        super(CSEntities.SOLDIER_PROJECTILE, thrower, level);
        // The ammo stack decides what is shown and also the damage and effect dealt on a hit.
        this.method_16940(ammo);
        // only a soldier that isn't an enemy of its own team marks the shot
        if (thrower instanceof ClaySoldierEntity t && !t.isEnemyOfTeam(t.getSoldierTeam())) {
            this.team = t.getSoldierTeam();
        }
    }

    /** Fired at a position with no thrower, sparing the given team. */
    public SoldierProjectile(class_1937 level, double x, double y, double z, class_1799 ammo,
                             SoldierTeam team) {
        super(CSEntities.SOLDIER_PROJECTILE, x, y, z, level);
        this.method_16940(ammo);
        // No enemy check is made here; the given team is spared as passed.
        this.team = team;
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // With no team, every entity goes to the default rule. A mount is judged by its rider, so
        // a riderless mount gives null and is not spared.
        if (team != null) {
            ClaySoldierEntity soldier = entity instanceof ClaySoldierEntity s ? s
                    : entity instanceof ClayMountEntity m ? m.getRider() : null;
            // Returning false lets the shot pass through a non-enemy soldier or its mount instead
            // of stopping on it.
            if (soldier != null && !soldier.isEnemyOfTeam(team)) return false;
        }
        return super.method_26958(entity);
    }

    // default item; the stack set on construction decides what is shown
    @Override
    protected class_1792 method_16942() {
        return class_1802.field_8110;
    }

    @Override
    protected void method_7454(class_3966 result) {
        super.method_7454(result);
        class_1297 target = result.method_17782();
        class_1792 ammo = this.method_7495().method_7909();
        // The default hit handling above runs on every side; the ammo effects below run only on
        // the server.
        if (!(this.method_37908() instanceof class_3218)) return;

        // Damage by ammo: a fire charge deals 1 plus 4 seconds of burning, a snowball 0.5 plus a
        // 60-tick effect at amplifier 1, an egg 0.5 plus a push, field_8687 deals 3, and anything
        // else 2.
        if (ammo == class_1802.field_8814) {                       // a fire charge
            PortEntities.igniteForSeconds(target, 4.0f);
            target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 1.0f);
        } else if (ammo == class_1802.field_8543) {                // a snowball
            target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 0.5f);
            if (target instanceof class_1309 living) {
                living.method_6092(new class_1293(
                        class_1294.field_5909, 60, 1));
            }
        } else if (ammo == class_1802.field_8803) {                // an egg
            target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 0.5f);
            if (target instanceof class_1309 living) {
                living.method_6005(0.7,
                        this.method_23317() - target.method_23317(),
                        this.method_23321() - target.method_23321());
            }
        } else if (ammo == class_1802.field_8687) {
            target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 3.0f);
        } else {
            // any other ammo
            target.method_5643(this.method_48923().method_48811(this, this.method_24921()), 2.0f);
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // Server only, after the default handling: every impact spawns 3 particles with 0.1 spread
        // and then calls method_31472.
        if (this.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_14199(class_2398.field_11205,
                    this.method_23317(), this.method_23318(), this.method_23321(), 3, 0.1, 0.1, 0.1, 0.0);
            this.method_31472();
        }
    }
}
