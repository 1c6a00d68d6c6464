/*
 * A rideable clay mount whose kind, variant and winged flag live in synced entity data and decide
 * its size, ride height, health, speed and drops. setMount turns a kind and variant into a hull
 * size and attribute values, and loading goes through it. On each server tick the mount drops a
 * dead rider and may use up a dropped paper to become winged, and every 20 ticks it is passed to
 * Fortress.putOutside. A nexus home, when set, stops the doll from being returned, and it is saved
 * along with the kind, the variant and the winged flag.
 */
package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.block.Fortress;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.port.PortBlockPos;
import com.zenlalix.claysoldiers.port.PortLead;
import com.zenlalix.claysoldiers.port.PortParticles;
import com.zenlalix.claysoldiers.port.ValueInput;
import com.zenlalix.claysoldiers.port.ValueOutput;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1394;
import net.minecraft.class_1408;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jspecify.annotations.Nullable;

public class ClayMountEntity extends class_1314 {

    /**
     * The kind is stored as an ordinal and read back through MountKind.byOrdinal, while saves use
     * the kind id, so the saved form does not depend on ordinal order.
     */
    private static final class_2940<Integer> DATA_KIND = class_2945.method_12791(ClayMountEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_VARIANT = class_2945.method_12791(ClayMountEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_WINGED = class_2945.method_12791(ClayMountEntity.class, class_2943.field_13323);

    /**
     * Added to each side of the hull when searching for dropped paper.
     */
    private static final double PICKUP_RANGE = 0.8;
    @Nullable
    private class_2338 nexusHome;

    @Nullable
    public class_2338 nexusHome() {
        return nexusHome;
    }

    public void setNexusHome(@Nullable class_2338 pos) {
        nexusHome = pos == null ? null : pos.method_10062();
    }

    public ClayMountEntity(class_1299<? extends ClayMountEntity> type, class_1937 level) {
        super(type, level);
        this.field_6204 = new FortressJumpControl(this);
    }

    protected class_1408 method_5965(class_1937 level) {
        return new SoldierNavigation(this, level);
    }

    @Override
    public void method_6125(float speed) {
        // The rider's catching-up state is passed to SoldierPace.scaled, so a mount carrying a
        // soldier that is catching up moves at the catching-up pace.
        boolean catchingUp = method_5934()
                || method_5642() instanceof ClaySoldierEntity rider && rider.catchingUp();
        super.method_6125(SoldierPace.scaled(method_37908(), speed, catchingUp));
    }

    @Override
    public void method_5697(class_1297 entity) {
        // Player entities are not handed to the super call here or in method_6087 below; every
        // other entity is.
        if (!(entity instanceof class_1657)) super.method_5697(entity);
    }

    @Override
    protected void method_6087(class_1297 entity) {
        if (!(entity instanceof class_1657)) super.method_6087(entity);
    }

    public static class_5132.class_5133 createAttributes() {
        // The health of 35.0 and speed of 0.3 are only starting values, because setMount replaces
        // both with the variant's figures.
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 35.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 24.0)
                .method_26868(class_5134.field_23718, 0.6);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(3, new class_1394(this, 0.6));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        // Until setMount runs, a mount is a plain HORSE of variant 0 without wings.
        field_6011.method_12784(DATA_KIND, MountKind.HORSE.ordinal());
        field_6011.method_12784(DATA_VARIANT, 0);
        field_6011.method_12784(DATA_WINGED, false);
    }

    public MountKind getKind() {
        return MountKind.byOrdinal(this.field_6011.method_12789(DATA_KIND));
    }

    public int getVariant() {
        return this.field_6011.method_12789(DATA_VARIANT);
    }

    public MountKind.Variant variant() {
        return getKind().variant(getVariant());
    }

    public boolean isWinged() {
        return this.field_6011.method_12789(DATA_WINGED);
    }

    /**
     * Fits this mount to its kind and variant: the hull size, the variant's health and speed, and a
     * heal to full health.
     */
    public void setMount(MountKind kind, int variant) {
        this.field_6011.method_12778(DATA_KIND, kind.ordinal());
        this.field_6011.method_12778(DATA_VARIANT, variant);
        // This runs after the kind is written, because method_18377 reads getKind() to size the
        // hull.
        method_18382();
        MountKind.Variant chosen = kind.variant(variant);
        this.method_5996(class_5134.field_23716).method_6192(chosen.health());
        // The variant speed is scaled by the soldier pace.
        this.method_5996(class_5134.field_23719).method_6192(
                SoldierPace.mountSpeed(chosen.speed()));
        // Healing comes last so that it uses the maximum health just set from the variant.
        this.method_6033(method_6063());
    }

    public class_4048 method_18377(class_4050 pose) {
        MountKind kind = getKind();
        // Only the kind decides the size; pose and variant are ignored.
        return class_4048.method_18384(kind.width(), kind.height());
    }

    public double method_5621() {
        return getKind().rideHeight();
    }

    public ClaySoldierEntity getRider() {
        return method_31483() instanceof ClaySoldierEntity soldier ? soldier : null;
    }

    @Override
    protected void method_5995() {
        super.method_5995();
        ClaySoldierEntity rider = getRider();
        // The flag passed to PortLead.after is whether the current rider has the GOLD_NUGGET
        // upgrade; with no rider it is false.
        PortLead.after(this,
                rider != null && rider.hasUpgrade(SoldierUpgrade.GOLD_NUGGET));
    }

    @Override
    public boolean method_6101() {
        // A climbing kind counts as climbing whenever field_5976 is set, unless againstFortress
        // finds a nexus wall or gate.
        if (getKind().climbs() && this.field_5976 && !againstFortress()) return true;
        return super.method_6101();
    }

    /**
     * Whether a nexus wall or gate stands beside or just below the mount; climbing mounts do not
     * climb those.
     */
    private boolean againstFortress() {
        // The hull is widened by 0.1 on each horizontal side and stretched 0.6 downwards, so a
        // block under the mount's feet is also found.
        class_238 around = this.method_5829().method_1009(0.1, 0.0, 0.1).method_1012(0.0, -0.6, 0.0);
        for (class_2338 pos : PortBlockPos.betweenClosed(around)) {
            class_2680 state = this.method_37908().method_8320(pos);
            if (state.method_27852(CSBlocks.NEXUS_WALL) || state.method_27852(CSBlocks.NEXUS_GATE)) return true;
        }
        return false;
    }

    @Override
    protected void method_5958() {
        class_3218 level = (class_3218) method_37908();
        super.method_5958();
        ClaySoldierEntity rider = getRider();
        // A rider that is no longer alive or has no health left is dismounted before the paper
        // check.
        if (rider != null && (!rider.method_5805() || rider.method_6032() <= 0.0f)) rider.method_5848();
        tryPickUpPaper();
        // Adding the entity id staggers the work: with id 5, the check runs when field_6012 is 15,
        // 35, 55 and so on, so mounts do not all call Fortress.putOutside on the same tick.
        if ((this.field_6012 + this.method_5628()) % 20 == 0) Fortress.putOutside(level, this);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (isWinged()) {
            class_243 motion = method_18798();
            // Downward speed is capped at 0.1 per tick; a faster fall is clamped while the
            // horizontal motion is kept.
            if (motion.field_1351 < -0.1) method_18800(motion.field_1352, -0.1, motion.field_1350);
            method_38785();
        }
    }

    private void tryPickUpPaper() {
        // Only kinds that can fly and are not yet winged take paper.
        if (isWinged() || !getKind().canFly()) return;
        for (class_1542 entity : this.method_37908().method_18467(class_1542.class, this.method_5829().method_1014(PICKUP_RANGE))) {
            class_1799 stack = entity.method_6983();
            // Only a live item entity that is not flagged by method_6977 and holds paper counts;
            // one sheet is used, and the search ends after the first match.
            if (entity.method_5805() && !entity.method_6977() && stack.method_31574(class_1802.field_8407)) {
                this.field_6011.method_12778(DATA_WINGED, true);
                method_5783(class_3417.field_15197, 0.2f, 1.2f);
                stack.method_7934(1);
                // The item entity is removed once its stack is empty.
                if (stack.method_7960()) entity.method_31472();
                return;
            }
        }
    }

    @Override
    protected void method_6074(class_1282 source, float damage) {
        if (source.method_5529() instanceof class_1657) {
            // Any damage whose source entity is a player is raised to Float.MAX_VALUE, so one
            // player hit is lethal.
            super.method_6074(source, Float.MAX_VALUE);
            return;
        }
        super.method_6074(source, damage);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(
                    PortParticles.dust(variant().colour(), 0.7f),
                    this.method_23317(), this.method_23318() + 0.2, this.method_23321(),
                    10, 0.15, 0.15, 0.15, 0.0);
            // remains(true) never holds the doll, so a dead mount drops only its paper, and only
            // if it is winged.
            for (class_1799 left : remains(true)) {
                this.method_5775(left);
            }
        }
    }

    /**
     * What the mount leaves behind: its doll when it did not die, is obtainable and has no nexus
     * home, and its paper if it is winged.
     */
    public List<class_1799> remains(boolean died) {
        List<class_1799> left = new ArrayList<>();
        // A mount with a nexus home, or one whose variant cannot be obtained, never returns its
        // doll.
        if (!died && getKind().isObtainable(getVariant()) && nexusHome == null) {
            left.add(new class_1799(CSItems.mountDoll(getKind(), getVariant())));
        }
        if (isWinged()) {
            left.add(new class_1799(class_1802.field_8407));
        }
        return left;
    }

    /** The items this mount is made of: its doll, and its paper if it is winged. */
    public List<class_1799> takenIn() {
        List<class_1799> left = new ArrayList<>();
        // Unlike in remains, the doll is always listed here, whatever the mount's home or whether
        // the variant can be obtained.
        left.add(new class_1799(CSItems.mountDoll(getKind(), getVariant())));
        if (isWinged()) left.add(new class_1799(class_1802.field_8407));
        return left;
    }

    protected class_3414 method_6011(class_1282 source) {
        return class_2498.field_11529.method_10596();
    }

    protected class_3414 method_6002() {
        return class_2498.field_11529.method_10595();
    }

    @Override
    protected float method_6107() {
        return 0.35f;
    }

    @Override
    public float method_6017() {
        return 1.5f;
    }

    @Override
    public boolean method_5974(double distance) {
        return false;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        ValueOutput output = ValueOutput.of(tag);
        output.putString("Kind", getKind().id());
        output.putInt("Variant", getVariant());
        output.putBoolean("Winged", isWinged());
        // Written only when a home is set; on loading, a missing key means no home.
        if (nexusHome != null) {
            output.putLong("NexusHome", nexusHome.method_10063());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        ValueInput input = ValueInput.of(tag);
        long home = input.getLongOr("NexusHome", Long.MIN_VALUE);
        // Long.MIN_VALUE marks a missing key.
        nexusHome = home == Long.MIN_VALUE ? null : class_2338.method_10092(home);
        String kindId = input.getStringOr("Kind", MountKind.HORSE.id());
        MountKind kind = MountKind.HORSE;
        // An unknown or missing kind id falls back to HORSE.
        for (MountKind candidate : MountKind.all()) {
            if (candidate.id().equals(kindId)) { kind = candidate; break; }
        }
        // setMount heals to full; keep the loaded health instead, capped at the new maximum.
        float health = method_6032();
        // setMount also recomputes the speed from the current soldier pace, so a loaded mount
        // takes the pace in force at load time rather than the one it was saved with.
        setMount(kind, input.getIntOr("Variant", 0));
        method_6033(Math.min(health, method_6063()));
        // The winged flag is restored after setMount, which leaves it untouched.
        this.field_6011.method_12778(DATA_WINGED, input.getBooleanOr("Winged", false));
    }
}
