/*
 * Defines every upgrade a clay soldier can carry, binding an item (trigger) to a Slot, a use count
 * and a set of behaviour hooks that default to no-ops and receive the ClaySoldierEntity plus any
 * target, attacker, damage source or level involved. An item is resolved to its upgrade by
 * forItem, which walks the cached constant array in declaration order and takes the first constant
 * whose matches accepts the item. byOrdinal maps a stored index back through that same array.
 * Limited upgrades report consumption themselves by calling spendUse on the soldier inside the
 * hook where their effect fires. Several pickup checks consult the soldier's other upgrades, so
 * some pairs, such as GUNPOWDER and FIREWORK_STAR, block each other.
 */
package com.zenlalix.claysoldiers.upgrade;

import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.PortEntities;
import com.zenlalix.claysoldiers.port.PortItems;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2190;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_8103;

/**
 * Every item a soldier can carry as an upgrade. Order matters: upgrades are looked up by ordinal through
 * {@link #byOrdinal(int)}. Behaviour hangs off {@code trigger()} plus the optional hooks below.
 */
public enum SoldierUpgrade {
    /**
     * Each constant passes its string id, its Slot and its use count to the constructor, and
     * overrides trigger(); all other hooks are optional per constant.
     */
    STICK("stick", Slot.RIGHT_HAND, 20) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8600;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            // The bonus is a base of 2.0 plus whatever method_43057 returns from the soldier's
            // method_6051 object, so it is recomputed on every call rather than fixed; BLAZE_ROD
            // and BONE use the same form with a base of 3.0.
            return 2.0F + soldier.method_6051().method_43057();
        }
    },
    BLAZE_ROD("blaze_rod", Slot.RIGHT_HAND, 20) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8894;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 3.0F + soldier.method_6051().method_43057();
        }

        @Override
        public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
            // Ignites every target hit for 5 seconds; this hook makes no spendUse call, so the hit
            // itself does not draw down the 20 uses here.
            PortEntities.igniteForSeconds(target, 5.0F);
        }
    },
    BONE("bone", Slot.RIGHT_HAND, 30) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8606;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 3.0F + soldier.method_6051().method_43057();
        }
    },
    /**
     * GRAVEL, SNOWBALL, FIRE_CHARGE, EGG and EMERALD override only trigger(), so each of their
     * hooks keeps the default; their slot and use count are the only other data this enum holds
     * for them.
     */
    GRAVEL("gravel", Slot.LEFT_HAND, 15) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8110;
        }
    },
    SNOWBALL("snowball", Slot.LEFT_HAND, 20) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8543;
        }
    },
    FIRE_CHARGE("fire_charge", Slot.LEFT_HAND, 15) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8814;
        }
    },
    BOWL("bowl", Slot.LEFT_HAND, 20) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8428;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Halves the damage but never returns less than 0.5: a 3.0 hit becomes 1.5, while a
            // 0.6 hit gives max(0.5, 0.3) = 0.5, and even 0.0 comes back as 0.5.
            return Math.max(0.5F, amount / 2.0F);
        }
    },
    QUARTZ("quartz", Slot.LEFT_HAND, 4) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8155;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            class_1309 target = soldier.method_5968();
            // The hop is tried only when there is a target, method_24828 holds and
            // method_43048(60) returns 0; any failed check exits before spendUse, so no use is
            // spent.
            if (target == null || !soldier.method_24828() || soldier.method_6051().method_43048(60) != 0) {
                return;
            }
            double dist = soldier.method_5739(target);
            // Distances from 1.5 to 8.0 inclusive pass: at 1.0 the soldier is already close, at
            // 9.0 it is out of reach, and both return without spending a use.
            if (dist < 1.5D || dist > 8.0D) {
                return;
            }
            // The vector takes the target-minus-soldier differences of method_23317 and
            // method_23321 with 0.0 between them, then goes through method_1029 and
            // method_1021(0.35); the motion set below keeps its two outer components and puts a
            // fixed 0.4 in the middle.
            class_243 dir = new class_243(target.method_23317() - soldier.method_23317(), 0.0D,
                    target.method_23321() - soldier.method_23321())
                    .method_1029().method_1021(0.35D);
            soldier.method_18800(dir.field_1352, 0.4D, dir.field_1350); // hop in for a quick hit
            // The use is reported only after the motion has been applied, so each of the 4 uses
            // matches exactly one hop.
            soldier.spendUse(this);
        }
    },
    GOLD_NUGGET("gold_nugget", Slot.HEAD, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8397;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // Calls rallyTeamMates on every tick with no random gate and no use count, since this
            // upgrade is PERMANENT.
            soldier.rallyTeamMates();
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // A soldier refuses a gold nugget while hasCrownedTeamMateNearby is true.
            return !soldier.hasCrownedTeamMateNearby();
        }
    },
    MOB_HEAD("mob_head", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8398;
        }

        @Override
        public boolean matches(class_1792 item) {
            // Accepts any class_1747 whose method_7711 is a class_2190, so this matches through an
            // instance test instead of comparing with trigger().
            return item instanceof class_1747 block && block.method_7711() instanceof class_2190;
        }

        @Override
        public void onTaken(ClaySoldierEntity soldier, class_1799 taken) {
            // Puts taken.method_46651(1) into the class_1304.field_6169 equipment slot; deathDrop
            // below reads the same slot, so the two hooks must keep using one slot.
            soldier.method_5673(class_1304.field_6169, taken.method_46651(1));
        }

        @Override
        public class_1799 deathDrop(ClaySoldierEntity soldier) {
            // Returns a method_7972 of whatever is in field_6169 at death instead of a new stack
            // of trigger(), so the dropped item follows what onTaken stored.
            return soldier.method_6118(class_1304.field_6169).method_7972();
        }
    },
    LEATHER("leather", Slot.BODY, 20) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8745;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Halves damage with a floor of 0.25: a 3.0 hit becomes 1.5 and a 0.4 hit becomes
            // max(0.25, 0.2) = 0.25.
            return Math.max(0.25F, amount / 2.0F);
        }
    },
    IRON_INGOT("iron_ingot", Slot.CORE, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8620;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 1.0F;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Subtracts a flat 1.0 with a floor of 0.25: a 3.0 hit becomes 2.0 and a 1.0 hit
            // becomes 0.25; GOLD_INGOT and WOOL use the same formula.
            return Math.max(0.25F, amount - 1.0F);
        }
    },
    /**
     * BRICK overrides only trigger(); its CORE slot and PERMANENT count are all it carries here.
     */
    BRICK("brick", Slot.CORE, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8621;
        }
    },
    CACTUS("cactus", Slot.CORE, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17520;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // Runs only while method_5809 holds and method_43048(10) returns 0, then calls
            // method_5646 on the soldier.
            if (soldier.method_5809() && soldier.method_6051().method_43048(10) == 0) {
                soldier.method_5646();
            }
        }
    },
    NETHER_BRICK("nether_brick", Slot.CORE, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8729;
        }

        @Override
        public void onHurtBy(ClaySoldierEntity soldier, class_1309 attacker) {
            // Ignites any attacker for 10 seconds on each hit received; with PERMANENT uses there
            // is nothing to spend.
            PortEntities.igniteForSeconds(attacker, 10.0F);
        }
    },
    DIAMOND("diamond", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8477;
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // A diamond cannot be picked up while the soldier already has DIAMOND_BLOCK.
            return !soldier.hasUpgrade(DIAMOND_BLOCK);
        }
    },
    DIAMOND_BLOCK("diamond_block", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8603;
        }
    },
    FLINT("flint", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8145;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 2.0F;
        }
    },
    GOLD_INGOT("gold_ingot", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8695;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            // Attack bonus is 1.0 plus the method_43057 value, and incoming damage is cut by 1.0
            // with a 0.25 floor, so this upgrade feeds both hooks.
            return 1.0F + soldier.method_6051().method_43057();
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            return Math.max(0.25F, amount - 1.0F);
        }
    },
    WOOD_BUTTON("wood_button", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8780;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 1.0F + soldier.method_6051().method_43057();
        }
    },
    STONE_BUTTON("stone_button", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8781;
        }

        @Override
        public float attackBonus(ClaySoldierEntity soldier) {
            return 2.0F + soldier.method_6051().method_43057();
        }
    },
    WOOL("wool", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            // trigger() names one pick from PortItems.WOOL, while matches accepts any entry of
            // WOOL.asList(); deathDrop keeps its default, so the dropped stack is built from this
            // one pick whatever entry was taken.
            return PortItems.WOOL.pick(class_1767.field_7952);
        }

        @Override
        public boolean matches(class_1792 item) {
            return PortItems.WOOL.asList().contains(item);
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            return Math.max(0.25F, amount - 1.0F);
        }
    },
    IRON_BLOCK("iron_block", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8773;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Scales by 0.6 then subtracts 1.0, floored at 0.0: a 10.0 hit becomes 5.0, while a
            // 1.0 hit gives -0.4 and is clamped to 0.0.
            return Math.max(0.0F, amount * 0.6F - 1.0F);
        }
    },
    FOOD("food", Slot.MISC, 4) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8229;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // The gap required before method_6025(4.0F) equals the amount passed to it: if
            // method_6063 returns 20, method_6032 must be below 16 and method_43048(40) must
            // return 0, and a use is spent only after that call.
            if (soldier.method_6032() < soldier.method_6063() - 4.0F && soldier.method_6051().method_43048(40) == 0) {
                soldier.method_6025(4.0F);
                soldier.spendUse(this);
            }
        }
    },
    SUGAR("sugar", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8479;
        }
    },
    FEATHER("feather", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8153;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // feathers slow a fall: arrest downward speed
            class_243 motion = soldier.method_18798();
            // The -0.1 threshold leaves small downward values alone; a field_1351 of -0.5 is
            // scaled to -0.3, and method_38785 is called only in that same branch.
            if (motion.field_1351 < -0.1D) {
                soldier.method_18800(motion.field_1352, motion.field_1351 * 0.6D, motion.field_1350);
                soldier.method_38785();
            }
        }
    },
    SLIMEBALL("slimeball", Slot.MISC, 5) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8777;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Returns 0.0 only for sources in the class_8103.field_42250 tag and passes every
            // other amount through unchanged; MAGMA_CREAM and STRING follow the same pattern with
            // their own tags.
            return source.method_48789(class_8103.field_42250) ? 0.0F : amount;
        }
    },
    COAL("coal", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8713;
        }

        @Override
        public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
            PortEntities.igniteForSeconds(target, 6.0F);
        }
    },
    MAGMA_CREAM("magma_cream", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8135;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            return source.method_48789(class_8103.field_42246) ? 0.0F : amount;
        }
    },
    BLAZE_POWDER("blaze_powder", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8183;
        }

        @Override
        public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
            // Calls smite on the target and then spends a use, so the single use goes to the first
            // hit that reaches this hook.
            soldier.smite(target);
            soldier.spendUse(this);
        }
    },
    GUNPOWDER("gunpowder", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8054;
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // Gunpowder and FIREWORK_STAR block each other: whichever the soldier already has
            // stops the other from being picked up.
            return !soldier.hasUpgrade(FIREWORK_STAR);
        }

        @Override
        public void onDeath(ClaySoldierEntity soldier, class_3218 level) {
            // Calls method_8437 on the level at the soldier's method_23317, method_23318 and
            // method_23321 with 1.0F and class_1937.class_7867.field_40888.
            level.method_8437(soldier, soldier.method_23317(), soldier.method_23318(), soldier.method_23321(), 1.0F,
                    class_1937.class_7867.field_40888);
        }
    },
    RED_MUSHROOM("red_mushroom", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17517;
        }

        @Override
        public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
            // Applies a new class_1293 built from class_1294.field_5899, 100 and 0, then spends
            // its one use; REDSTONE does the same with field_5919 and 60 across its 4 uses.
            target.method_6092(new class_1293(class_1294.field_5899, 100, 0));
            soldier.spendUse(this);
        }
    },
    CLAY("clay", Slot.MISC, 4) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8696;
        }
    },
    GLOWSTONE("glowstone", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8601;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // Calls method_5834(true) on every tick with no condition.
            soldier.method_5834(true);
        }
    },
    ENDER_PEARL("ender_pearl", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8634;
        }
    },
    LILY_PAD("lily_pad", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17524;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // Only applies while method_5799 holds and the soldier lacks IRON_INGOT; field_1351 is
            // raised to at least 0.06, so -0.2 becomes 0.06 while 0.1 is kept.
            if (soldier.method_5799() && !soldier.hasUpgrade(IRON_INGOT)) {
                class_243 motion = soldier.method_18798();
                soldier.method_18800(motion.field_1352, Math.max(motion.field_1351, 0.06D), motion.field_1350); // float
            }
        }
    },
    STRING("string", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8276;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            return source.method_48789(class_8103.field_42249) ? 0.0F : amount;
        }
    },
    EGG("egg", Slot.LEFT_HAND, 15) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8803;
        }
    },
    EMERALD("emerald", Slot.LEFT_HAND, 5) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8687;
        }
    },
    SUGAR_CANE("sugar_cane", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17531;
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // Sugar cane can be taken only while hasThrowable returns true.
            return soldier.hasThrowable();
        }
    },
    GLISTERING_MELON("glistering_melon", Slot.RIGHT_HAND, 25) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8597;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // A use is spent only when the method_43048(20) roll hits 0 and healNearbyAlly(4.0F)
            // returns true, so a roll with no ally to heal costs nothing.
            if (soldier.method_6051().method_43048(20) == 0 && soldier.healNearbyAlly(4.0F)) {
                soldier.spendUse(this);
            }
        }
    },
    GHAST_TEAR("ghast_tear", Slot.MISC, 2) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8070;
        }
    },
    WHEAT("wheat", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8861;
        }
    },
    NETHER_WART("nether_wart", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8790;
        }
    },
    FERMENTED_SPIDER_EYE("fermented_spider_eye", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8711;
        }

        @Override
        public void onHurtBy(ClaySoldierEntity soldier, class_1309 attacker) {
            // Only class_1308 attackers are affected; method_5980(null) is called on them, and any
            // other attacker is ignored.
            if (attacker instanceof class_1308 mob) {
                mob.method_5980(null);
            }
        }
    },
    REDSTONE("redstone", Slot.MISC, 4) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8725;
        }

        @Override
        public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
            target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
            soldier.spendUse(this);
        }
    },
    ARROW("arrow", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8107;
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // the arrow is taken apart; if no piece could be taken, leave the arrow on the ground
            return soldier.couldTake(STICK) || soldier.couldTake(FLINT) || soldier.couldTake(FEATHER);
        }

        @Override
        public void onAcquired(ClaySoldierEntity soldier) {
            // Hands the arrow to takeApartArrow right after acquisition; the pickup check above
            // keeps this from being reached when none of STICK, FLINT or FEATHER could be taken.
            soldier.takeApartArrow();
        }
    },
    GLASS("glass", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8280;
        }

        @Override
        public boolean matches(class_1792 item) {
            // Accepts field_8141 in addition to the trigger item, so either item resolves to
            // GLASS.
            return item == class_1802.field_8280 || item == class_1802.field_8141;
        }
    },
    FIREWORK_STAR("firework_star", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8450;
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            return !soldier.hasUpgrade(GUNPOWDER);
        }

        @Override
        public void onDeath(ClaySoldierEntity soldier, class_3218 level) {
            // On death this spawns particles at 0.3 above method_23318 and plays a sound at the
            // soldier's position; unlike GUNPOWDER it makes no method_8437 call.
            level.method_14199(class_2398.field_11248, soldier.method_23317(), soldier.method_23318() + 0.3D,
                    soldier.method_23321(), 40, 0.0D, 0.0D, 0.0D, 0.12D);
            level.method_43128(null, soldier.method_23317(), soldier.method_23318(), soldier.method_23321(),
                    class_3417.field_14917, class_3419.field_15254, 0.6F, 1.4F);
        }
    },
    BROWN_MUSHROOM("brown_mushroom", Slot.MISC, 2) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17516;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // Same gate as FOOD with a gap of 10: method_6025(10.0F) only runs when method_6032 is
            // more than 10 below method_6063, and each success spends one of 2 uses.
            if (soldier.method_6032() < soldier.method_6063() - 10.0F && soldier.method_6051().method_43048(40) == 0) {
                soldier.method_6025(10.0F);
                soldier.spendUse(this);
            }
        }
    },
    WHEAT_SEEDS("wheat_seeds", Slot.MISC, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8317;
        }

        @Override
        public void tick(ClaySoldierEntity soldier, class_3218 level) {
            // While ENDER_PEARL is also held, the soldier calls smite on itself on every tick.
            if (soldier.hasUpgrade(ENDER_PEARL)) {
                soldier.smite(soldier);
            }
        }
    },

    LADDER("ladder", Slot.RIGHT_HAND, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8121;
        }

        @Override
        public class_1799 deathDrop(ClaySoldierEntity soldier) {
            return class_1799.field_8037; // breaks on death instead of dropping
        }

        @Override
        public void onDeath(ClaySoldierEntity soldier, class_3218 level) {
            // Plays a sound at method_24515 and spawns class_2388 particles built from the state
            // of class_2246.field_9983; the empty stack from deathDrop means nothing is dropped
            // alongside.
            level.method_8396(null, soldier.method_24515(), class_3417.field_14546, class_3419.field_15254, 0.5F, 0.9F);
            level.method_14199(new class_2388(class_2398.field_11217,
                            class_2246.field_9983.method_9564()),
                    soldier.method_23317(), soldier.method_23318() + 0.3D, soldier.method_23321(), 8, 0.15D, 0.15D, 0.15D, 0.0D);
        }

        @Override
        public boolean canBePickedUp(ClaySoldierEntity soldier) {
            // A ladder can be picked up only while handsFree is true and method_5765 is false.
            return soldier.handsFree() && !soldier.method_5765();
        }
    },
    IRON_NUGGET("iron_nugget", Slot.HEAD, SoldierUpgrade.PERMANENT) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_8675;
        }

        @Override
        public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
            // Scales damage by GUARD_TAKES with no floor: a 4.0 hit becomes 3.0 and a 0.0 hit
            // stays 0.0.
            return amount * GUARD_TAKES;
        }
    },
    LEAVES("leaves", Slot.MISC, 1) {
        @Override
        public class_1792 trigger() {
            return class_1802.field_17503;
        }

        @Override
        public boolean matches(class_1792 item) {
            // Matches by tag: method_7854 of the item is tested with method_31573 against
            // class_3489.field_15558, so any item in that tag resolves to LEAVES.
            return item.method_7854().method_31573(class_3489.field_15558);
        }
    };

    public static final float GUARD_TAKES = 0.75F;     // fraction of incoming damage taken with an iron nugget

    public static final double CAMO_RANGE = 4.0D;

    public static final double GUARD_IDLE = 3.0D;

    public static final double GUARD_RADIUS = 5.0D;

    public static final double GUARD_LET_GO = 6.0D;

    public static final int GUARD_STICK = 40;

    public static final double KING_LEAD = 2.0D;

    /**
     * A use count of 0 marks an upgrade with no limit; isPermanent compares against this value, so
     * no limited upgrade may be declared with 0 uses.
     */
    public static final int PERMANENT = 0;

    /**
     * values() builds a new array on every call, so the array is cached once and shared by
     * byOrdinal, forItem and all.
     */
    private static final SoldierUpgrade[] VALUES = values();

    private final String id;

    private final Slot slot;

    private final int uses;     // number of uses; PERMANENT (0) never runs out

    SoldierUpgrade(String id, Slot slot, int uses) {
        this.id = id;
        this.slot = slot;
        this.uses = uses;
    }

    public String id() {
        return id;
    }

    public Slot slot() {
        return slot;
    }

    public int uses() {
        return uses;
    }

    public boolean isPermanent() {
        // True for every constant declared with PERMANENT, for example GOLD_NUGGET; false for
        // counted ones such as STICK with 20.
        return uses == PERMANENT;
    }

    /**
     * The item this upgrade is bound to.
     */
    public abstract class_1792 trigger();

    // -------------------------------------------------------------------------
    // Behaviour hooks, all optional, all no-ops by default
    // -------------------------------------------------------------------------

    public float attackBonus(ClaySoldierEntity soldier) {
        // Constants that do not override this add nothing to an attack.
        return 0.0F;
    }

    public void onAttack(ClaySoldierEntity soldier, class_1309 target) {
    }

    public float damageTaken(ClaySoldierEntity soldier, class_1282 source, float amount) {
        // Passes damage through unchanged; overrides either reduce it or return 0.0 for certain
        // sources.
        return amount;
    }

    public void onHurtBy(ClaySoldierEntity soldier, class_1309 attacker) {
    }

    public void tick(ClaySoldierEntity soldier, class_3218 level) {
    }

    /**
     * Called once the soldier has acquired this upgrade.
     */
    public void onAcquired(ClaySoldierEntity soldier) {
    }

    /**
     * Called with the stack the upgrade was taken from.
     */
    public void onTaken(ClaySoldierEntity soldier, class_1799 taken) {
    }

    /**
     * What the soldier drops for this upgrade when it dies.
     */
    public class_1799 deathDrop(ClaySoldierEntity soldier) {
        // Builds a fresh stack of trigger(); MOB_HEAD overrides this to copy its equipped stack
        // and LADDER to return the empty stack.
        return new class_1799(trigger());
    }

    /**
     * Called when the soldier dies with this upgrade.
     */
    public void onDeath(ClaySoldierEntity soldier, class_3218 level) {
    }

    /**
     * Whether the soldier may pick this upgrade up right now.
     */
    public boolean canBePickedUp(ClaySoldierEntity soldier) {
        // Defaults to allowing pickup; overrides veto it based on the soldier's other upgrades or
        // state.
        return true;
    }

    public static SoldierUpgrade byOrdinal(int ordinal) {
        // Out-of-range input returns null instead of throwing: -1 or VALUES.length both give null.
        // Adding constants at the end keeps earlier ordinals; inserting one shifts every ordinal
        // after it.
        return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : null;
    }

    /**
     * Does this upgrade take the given item. Overridden where several items map to one idea.
     */
    public boolean matches(class_1792 item) {
        // The default accepts exactly the item returned by trigger(); WOOL, MOB_HEAD, GLASS and
        // LEAVES widen this.
        return item == trigger();
    }

    /**
     * The upgrade a given item grants, or null if no upgrade matches. First match wins.
     */
    public static SoldierUpgrade forItem(class_1792 item) {
        // Checks constants in declaration order and returns the first whose matches accepts the
        // item, so if two constants matched the same item the earlier one would always win;
        // returns null when none do.
        for (SoldierUpgrade upgrade : VALUES) {
            if (upgrade.matches(item)) return upgrade;
        }
        return null;
    }

    public static SoldierUpgrade[] all() {
        // Returns the cached array itself rather than a copy, so callers must not write into it,
        // since byOrdinal and forItem read the same array.
        return VALUES;
    }

    /**
     * Each constant stores one of these six slots through its constructor; nothing in this enum
     * reads the slot beyond returning it from slot().
     */
    public enum Slot {
        RIGHT_HAND, LEFT_HAND, HEAD, BODY, CORE, MISC
    }

}
