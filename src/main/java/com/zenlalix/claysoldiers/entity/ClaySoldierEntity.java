/*
 * Runs a team-based clay soldier mob whose fighting, movement and drops depend on the upgrades it
 * holds, its team, and the clay nexus fortresses around it. Upgrades live in a map of remaining
 * uses. Every change to that map is pushed to clients as a bitmask and re-applied as attribute
 * modifiers. Each server tick the soldier picks up items, rechecks its home keep, king and target
 * on staggered intervals, follows a fortress route if one is active, ticks each upgrade and tries
 * a throw. Damage dealt and taken passes through the upgrades' hooks, and death drops kept gear
 * and may let a nearby medic raise a replacement.
 */
package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Fortress;
import com.zenlalix.claysoldiers.block.NexusRegistry;
import com.zenlalix.claysoldiers.block.Ramparts;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.port.AttributeModifier;
import com.zenlalix.claysoldiers.port.PortLead;
import com.zenlalix.claysoldiers.port.PortParticles;
import com.zenlalix.claysoldiers.port.PortSight;
import com.zenlalix.claysoldiers.port.ValueInput;
import com.zenlalix.claysoldiers.port.ValueOutput;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.jspecify.annotations.Nullable;

public class ClaySoldierEntity extends class_1314 {
	/**
	 * Team stored as a SoldierTeam ordinal so clients can read it; method_5693 defaults it to CLAY
	 * and getSoldierTeam maps it back with byOrdinal.
	 */
	private static final class_2940<Integer> DATA_TEAM = class_2945.method_12791(ClaySoldierEntity.class, class_2943.field_13327);
	/**
	 * Bit n is set when the upgrade with ordinal n is held, plus the IRON_NUGGET bit for a door
	 * guard; holding ordinals 0 and 3 gives 0b1001 = 9.
	 */
	private static final class_2940<Long> DATA_UPGRADES = class_2945.method_12791(ClaySoldierEntity.class, class_2943.field_39965);

	static {
		// Visible upgrades are synced as bits of a single long.
		if (SoldierUpgrade.values().length > 64) {
			// Java masks a long shift count to six bits, so a 65th upgrade would compute 1L << 64
			// as 1L << 0 and share bit 0 with the first upgrade.
			throw new IllegalStateException("more upgrades than DATA_UPGRADES has bits");
		}
	}

	/**
	 * Key present means held; the value is the remaining uses, which consumeUse never lowers for
	 * permanent upgrades. EnumMap iterates in ordinal order, so every keySet loop here visits
	 * upgrades in declaration order.
	 */
	private final Map<SoldierUpgrade, Integer> upgrades = new EnumMap<>(SoldierUpgrade.class);

	/**
	 * Counts down one per tick in method_5958 and is set to THROW_COOLDOWN after each throw;
	 * tryThrow does nothing while it is above zero.
	 */
	private int throwCooldown;
	/**
	 * Keep assigned by setNexusHome; checkHome tries it first, before post.
	 */
	private @Nullable class_2338 nexusHome;
	/**
	 * Keep adopted by checkHome from NexusRegistry when no assigned home holds; it is cleared on
	 * each search that fails to hold it.
	 */
	private @Nullable class_2338 post;
	/**
	 * Whichever of nexusHome or post currently holds, recomputed by checkHome every 40 ticks.
	 */
	private @Nullable class_2338 homeKeep;
	private @Nullable class_2338 rallyPoint;
	private @Nullable class_1657 rallyLeader;
	/**
	 * Resolved lazily from kingId by checkKing; only kingId is written to the tag, and method_5749
	 * clears this reference.
	 */
	private @Nullable ClaySoldierEntity king;
	private @Nullable UUID kingId;
	/**
	 * The target first seen beyond the king's let-go reach, and the game time it was seen;
	 * Long.MIN_VALUE marks no timer running.
	 */
	private @Nullable class_1309 farTarget;
	private long farSince = Long.MIN_VALUE;

	public ClaySoldierEntity(class_1299<? extends ClaySoldierEntity> type, class_1937 level) {
		super(type, level);
		// Swaps in FortressJumpControl for the inherited jump control in field_6204.
		this.field_6204 = new FortressJumpControl(this);
	}

	protected class_1408 method_5965(class_1937 level) { return new SoldierNavigation(this, level); }

	/**
	 * The first value (20.0) is the base that DIAMOND_HEALTH_ID scales, the
	 * SoldierPace.SOLDIER_BASE value carries the speed modifiers, and the field_23717 value (16.0)
	 * is the range rival passes to pickEnemy.
	 */
	public static class_5132.class_5133 createAttributes() {
		return class_1314.method_26828()
				.method_26868(class_5134.field_23716, 20.0)
				.method_26868(class_5134.field_23719, SoldierPace.SOLDIER_BASE)
				.method_26868(class_5134.field_23721, 1.0)
				.method_26868(class_5134.field_23718, 0.6)
				.method_26868(class_5134.field_23717, 16.0);
	}

	/**
	 * Ids for the modifiers setModifier adds; because each is removed by id before being re-added,
	 * re-applying never stacks them. BRICK_ANCHOR_ID is used on two attributes.
	 */
	private static final class_2960 DIAMOND_HEALTH_ID = CSIds.of("diamond_health");
	private static final class_2960 DIAMOND_SPEED_ID = CSIds.of("diamond_speed");
	private static final class_2960 IRON_KNOCKBACK_ID = CSIds.of("iron_knockback");
	private static final class_2960 SUGAR_SPEED_ID = CSIds.of("sugar_speed");
	private static final class_2960 BRICK_ANCHOR_ID = CSIds.of("brick_anchor");
	private static final class_2960 POST_ANCHOR_ID = CSIds.of("post_anchor");
	private static final class_2960 ENDER_HEALTH_ID = CSIds.of("ender_health");
	private static final class_2960 GLASS_SIGHT_ID = CSIds.of("glass_sight");

	/**
	 * Movement goals go into field_6201 and targeting goals into field_6185; a lower number means
	 * higher priority. patrol and stroll are kept in fields so strollNow can poke them directly.
	 */
	protected void method_5959() {
		field_6201.method_6277(0, new class_1347(this));
		field_6201.method_6277(0, new EnterKeepGoal(this, 1.0));
		field_6201.method_6277(1, new SoldierAttackGoal(this, 1.2));
		field_6201.method_6277(1, new DefendKingGoal(this, 1.2));
		field_6201.method_6277(1, new RallyGoal(this, 1.2));
		field_6201.method_6277(1, new KingGuardGoal(this, 1.2));
		field_6201.method_6277(1, new RelieveYardGoal(this, 1.2));
		field_6201.method_6277(2, new WatchGoal(this, 1.0));
		field_6201.method_6277(2, new LadderGoal(this, 1.0));
		field_6201.method_6277(2, new MarchOutGoal(this, 1.0));
		field_6201.method_6277(2, new SoldierSeekItemGoal(this, 1.0));
		field_6201.method_6277(3, new RebuildWallGoal(this, 1.0));
		field_6201.method_6277(4, new SiegeNexusGoal(this, 1.0));
		field_6201.method_6277(5, new SoldierRideMountGoal(this, 1.0));
		patrol = new PatrolGoal(this, 0.7);
		field_6201.method_6277(6, patrol);
		stroll = new SoldierStrollGoal(this, 0.7);
		field_6201.method_6277(6, stroll);
		field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
		field_6201.method_6277(8, new class_1376(this));
		// Hurt-by targeting that, when alerting team mates, skips any mate who is an enemy of this
		// soldier, not an enemy of the attacker, unable to reach it, crowded out, busy with an
		// errand, or held back by its own king. Returning before super means that mate is not
		// assigned the attacker.
		field_6185.method_6277(1, new class_1399(this, new Class[0]) {
			@Override
			protected void method_6319(class_1308 other, class_1309 hurtBy) {
				if (other instanceof ClaySoldierEntity mate
						&& hurtBy instanceof ClaySoldierEntity enemy
						&& (mate.isEnemy((ClaySoldierEntity) field_6660) || !mate.isEnemy(enemy)
								|| !mate.canReach(enemy) || mate.crowdedOut(enemy)
								|| mate.busyFor(enemy)
								|| !mate.guardMayTake(enemy, SoldierUpgrade.GUARD_RADIUS)))
					return;
				super.method_6319(other, hurtBy);
			}

			@Override
			protected boolean method_6328(@Nullable class_1309 target, class_4051 conditions) {
				return !ClaySoldierEntity.this.isPacifist() && super.method_6328(target, conditions)
						&& ClaySoldierEntity.this.canReach(target)
						&& ClaySoldierEntity.this.guardMayTake(target, SoldierUpgrade.GUARD_LET_GO);
			}

			@Override
			public boolean method_6266() {
				// Dropping the target ends the goal as soon as the soldier turns pacifist.
				return ClaySoldierEntity.this.keepsTarget() && super.method_6266();
			}
		}.method_6318(new Class[0]));
		// Nearest-soldier targeting filtered through wouldFight, so team, reach, crowding,
		// camouflage and guard rules all apply before a target is taken.
		field_6185.method_6277(2, new class_1400<ClaySoldierEntity>(this, ClaySoldierEntity.class, 10, false, false,
				target -> wouldFight(target)) {
			@Override
			public boolean method_6264() {
				// Never starts while on an errand. If an item, mount or wall is closer than the
				// enemy found, the candidate is cleared and the goal declines, so the errand goals
				// win that tick.
				if (!onErrand && super.method_6264()) {
					if (errandNearer(method_5858(field_6644))) {
						field_6644 = null;
						return false;
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean method_6266() {
				return ClaySoldierEntity.this.keepsTarget() && super.method_6266();
			}

			// Replaces the inherited search with pickEnemy over method_6326's range, which spreads
			// soldiers across enemies instead of all taking the nearest.
			protected void method_18415() {
				field_6644 = ClaySoldierEntity.this.pickEnemy(method_6326());
			}
		});
	}

	boolean keepsTarget() { return method_5968() != null && !isPacifist(); }

	/**
	 * Fixed at 0.32 for every pose and size.
	 */
	protected float method_18394(class_4050 pose, class_4048 dimensions) {
		return 0.32f;
	}

	@Override
	protected void method_5693() {
		super.method_5693();
		field_6011.method_12784(DATA_TEAM, SoldierTeam.CLAY.ordinal());
		field_6011.method_12784(DATA_UPGRADES, 0L);
	}

	public SoldierTeam getSoldierTeam() {
		return SoldierTeam.byOrdinal(field_6011.method_12789(DATA_TEAM));
	}

	public void setTeam(SoldierTeam team) {
		field_6011.method_12778(DATA_TEAM, team.ordinal());
	}

	public boolean hasUpgrade(SoldierUpgrade upgrade) {
		return upgrades.containsKey(upgrade);
	}

	/**
	 * Reads the synced bitmask rather than the upgrade map, so it also shows the IRON_NUGGET bit a
	 * door guard carries without holding the upgrade.
	 */
	public boolean isUpgradeVisible(SoldierUpgrade upgrade) {
		return (field_6011.method_12789(DATA_UPGRADES) & (1L << upgrade.ordinal())) != 0;
	}

	public int upgradeCount() { return upgrades.size(); }

	/**
	 * Checks in order: itself is never an enemy; a soldier with effect field_5919, WHEAT or
	 * FERMENTED_SPIDER_EYE fights no one; NETHER_WART fights everyone. With ENDER_PEARL, a rogue
	 * and a normal soldier are enemies but two rogues are not, whatever their teams; otherwise
	 * teams decide.
	 */
	public boolean isEnemy(ClaySoldierEntity other) {
		if (other == this) return false;
		if (method_6059(class_1294.field_5919) || hasUpgrade(SoldierUpgrade.WHEAT)
				|| hasUpgrade(SoldierUpgrade.FERMENTED_SPIDER_EYE))
			return false;
		if (hasUpgrade(SoldierUpgrade.NETHER_WART)) return true;
		boolean rogue = hasUpgrade(SoldierUpgrade.ENDER_PEARL);
		boolean otherRogue = other.hasUpgrade(SoldierUpgrade.ENDER_PEARL);
		if (rogue || otherRogue) return !rogue || !otherRogue;
		return other.getSoldierTeam() != getSoldierTeam();
	}

	/**
	 * The same three conditions that make isEnemy return false early; keepsTarget and the
	 * targeting goals drop targets while this holds.
	 */
	public boolean isPacifist() {
		return method_6059(class_1294.field_5919) || hasUpgrade(SoldierUpgrade.WHEAT)
				|| hasUpgrade(SoldierUpgrade.FERMENTED_SPIDER_EYE);
	}

	/**
	 * Used by holdsTo and checkKing: a soldier that would turn on its own team stops holding to
	 * its keep and leaves its king's guard.
	 */
	public boolean isEnemyOfTeam(SoldierTeam team) {
		if (isPacifist()) return false;
		if (hasUpgrade(SoldierUpgrade.NETHER_WART) || hasUpgrade(SoldierUpgrade.ENDER_PEARL)) return true;
		return team != getSoldierTeam();
	}

	public @Nullable class_2338 nexusHome() {
		return nexusHome;
	}

	/**
	 * Stores an immutable copy. A non-null home immediately becomes homeKeep; clearing it leaves
	 * homeKeep until the next checkHome.
	 */
	public void setNexusHome(@Nullable class_2338 pos) {
		nexusHome = pos == null ? null : pos.method_10062();
		if (nexusHome != null) {
			homeKeep = nexusHome;
		}
	}

	public @Nullable class_2338 homeKeep() {
		return homeKeep;
	}

	public @Nullable class_2338 rallyPoint() {
		return rallyPoint;
	}

	public void setRallyPoint(@Nullable class_2338 at) {
		rallyPoint = at == null ? null : at.method_10062();
	}

	public @Nullable class_1657 rallyLeader() {
		return rallyLeader;
	}

	void setRallyLeader(@Nullable class_1657 leader) {
		rallyLeader = leader;
	}

	public @Nullable ClaySoldierEntity king() {
		return king;
	}

	/**
	 * True when there is no king. Compares squared distances, so a range of 6 tests against 36.
	 */
	public boolean nearKing(class_243 at, double range) {
		return king == null || king.method_19538().method_1025(at) <= range * range;
	}

	/**
	 * An enemy is allowed if it is within reach of the king, or if this soldier guards a king,
	 * holds a throwable and has the enemy inside throw range, so a thrower may fire from its post
	 * at enemies further from the king.
	 */
	boolean guardMayTake(class_1309 enemy, double reach) {
		return nearKing(enemy.method_19538(), reach)
				|| king != null && hasThrowable()
						&& method_5858(enemy) <= SoldierAttackGoal.THROW_RANGE * SoldierAttackGoal.THROW_RANGE;
	}

	/**
	 * True only for a thrower guarding a king whose target is past GUARD_LET_GO from the king,
	 * meaning the target is engaged by throwing rather than by chasing.
	 */
	boolean throwsFromKing(class_1309 target) {
		return king != null && hasThrowable() && !nearKing(target.method_19538(), SoldierUpgrade.GUARD_LET_GO);
	}

	boolean strayedFromKing() { return !nearKing(method_19538(), SoldierUpgrade.GUARD_RADIUS); }

	/**
	 * No-op when not guarding. A soldier without a home keep gets a rally point at its current
	 * block, so it holds where it stood instead of wandering.
	 */
	void leaveGuard() {
		if (kingId == null)
			return;
		king = null;
		kingId = null;
		if (homeKeep == null) {
			setRallyPoint(method_24515());
		}
	}

	/**
	 * The king is looked up by UUID only while the reference is empty. A lookup that fails is
	 * tolerated until the tick counter field_6012 passes KING_LOOKUP (100), giving the king time
	 * to appear after loading, and the soldier leaves the guard after that.
	 */
	private void checkKing(class_3218 level) {
		if (kingId == null)
			return;
		if (king == null) {
			if (!(level.method_14190(kingId) instanceof ClaySoldierEntity found)) {
				if (field_6012 > KING_LOOKUP) {
					leaveGuard();
				}
				return;
			}
			king = found;
		}
		ClaySoldierEntity k = king;
		// Leaves the guard when the king is dead, removed, in another level, no longer crowned, on
		// watch, of another team, when this soldier has turned on its team, has a rally leader, is
		// on watch or entering a keep, or is more than GUARD_LOST (32) away.
		if (!k.method_5805() || k.method_31481() || k.method_37908() != method_37908()
				|| !k.hasUpgrade(SoldierUpgrade.GOLD_NUGGET) || k.watchKeep != null
				|| k.getSoldierTeam() != getSoldierTeam() || isEnemyOfTeam(getSoldierTeam())
				|| rallyLeader != null || watchKeep != null || enterKeep != null
				|| method_5858(k) > GUARD_LOST * GUARD_LOST) {
			leaveGuard();
		}
	}

	@Override
	protected void method_5995() {
		super.method_5995();
		PortLead.after(this, hasUpgrade(SoldierUpgrade.GOLD_NUGGET));
	}

	@Override
	protected double method_6148() {
		return hasUpgrade(SoldierUpgrade.GOLD_NUGGET) ? 1.2 : super.method_6148();
	}

	public @Nullable class_2338 enterKeep() {
		return enterKeep;
	}

	public void setEnterKeep(@Nullable class_2338 keep) {
		enterKeep = keep == null ? null : keep.method_10062();
	}

	/**
	 * Clears homeKeep, then keeps the first of nexusHome or post that still holds. If neither
	 * holds, post is forgotten and the first registered keep within BIND_RANGE (24) that holds
	 * becomes the new post and homeKeep; with none, both stay null.
	 */
	private void checkHome(class_3218 level) {
		homeKeep = null;
		for (class_2338 keep : new class_2338[] { nexusHome, post }) {
			if (keep != null && holdsTo(level, keep)) {
				homeKeep = keep;
				return;
			}
		}
		post = null;
		for (class_2338 keep : NexusRegistry.near(level, method_19538(), BIND_RANGE)) {
			if (holdsTo(level, keep)) {
				post = keep.method_10062();
				homeKeep = post;
				return;
			}
		}
	}

	/**
	 * A position for which method_8477 is false counts as holding, so the home is not dropped just
	 * because that check fails. Otherwise the block must be a CLAY_NEXUS whose entity belongs to
	 * this team, and the soldier must not be turned against that team.
	 */
	private boolean holdsTo(class_3218 level, class_2338 pos) {
		if (!level.method_8477(pos)) {
			return true;
		}
		SoldierTeam team = getSoldierTeam();
		return level.method_8321(pos) instanceof ClayNexusBlockEntity keep
				&& level.method_8320(pos).method_27852(CSBlocks.CLAY_NEXUS)
				&& keep.team() == team && !isEnemyOfTeam(team);
	}

	/**
	 * Uses the same eligibility as pickup; returns false with no side effect when nothing fits.
	 */
	public boolean equipFromNexus(class_1799 stack) {
		SoldierUpgrade upgrade = upgradeFor(stack);
		if (upgrade == null) {
			return false;
		}
		addUpgrade(upgrade, stack);
		return true;
	}

	/**
	 * Upgrades used as ammo from the left hand by tryThrow; hasThrowable and canReach depend on
	 * this set.
	 */
	private static final Set<SoldierUpgrade> THROWABLES = EnumSet.of(SoldierUpgrade.GRAVEL, SoldierUpgrade.SNOWBALL,
			SoldierUpgrade.FIRE_CHARGE, SoldierUpgrade.EGG, SoldierUpgrade.EMERALD);

	public static List<class_1792> throwables() {
		return THROWABLES.stream().map(SoldierUpgrade::trigger).toList();
	}

	/**
	 * Checks only the item, not whether this soldier could take it now.
	 */
	public static boolean isThrowable(class_1799 stack) {
		for (SoldierUpgrade upgrade : THROWABLES) {
			if (upgrade.matches(stack.method_7909()))
				return true;
		}
		return false;
	}

	/**
	 * A doll is never gear, even if some upgrade would match its item.
	 */
	public static boolean isGear(class_1799 stack) {
		if (stack.method_7909() instanceof SoldierDollItem) {
			return false;
		}
		for (SoldierUpgrade upgrade : SoldierUpgrade.all()) {
			if (upgrade.matches(stack.method_7909()))
				return true;
		}
		return false;
	}

	/**
	 * Base attack attribute plus each held upgrade's attackBonus, summed in ordinal order.
	 */
	public float meleeDamage() {
		float damage = (float) method_26825(class_5134.field_23721);
		for (SoldierUpgrade held : upgrades.keySet()) {
			damage += held.attackBonus(this);
		}
		return damage;
	}

	/**
	 * Returns field_6253, which method_5643 saves and restores around the damage types that bypass
	 * the hurt cooldown.
	 */
	public float lastBlow() {
		return field_6253;
	}

	public void spendWeapon() {
		SoldierUpgrade weapon = heldIn(SoldierUpgrade.Slot.RIGHT_HAND);
		if (weapon != null) {
			consumeUse(weapon);
		}
	}

	public boolean couldTake(SoldierUpgrade upgrade) {
		return !hasUpgrade(upgrade) && !slotTaken(upgrade.slot());
	}

	/**
	 * Each of stick, flint and feather is added with an empty source stack only if its slot and
	 * kind are free, and is marked in fromArrow so keptGear drops an arrow instead of the parts.
	 * Each call adds one to arrowsTaken and spends one ARROW use.
	 */
	public void takeApartArrow() {
		for (SoldierUpgrade part : ARROW_PARTS) {
			if (couldTake(part)) {
				addUpgrade(part, class_1799.field_8037);
				fromArrow.add(part);
			}
		}
		arrowsTaken++;
		consumeUse(SoldierUpgrade.ARROW);
	}

	public boolean hasThrowable() {
		SoldierUpgrade held = heldIn(SoldierUpgrade.Slot.LEFT_HAND);
		return held != null && THROWABLES.contains(held);
	}

	/**
	 * Heals only the first damaged team mate found within 3 blocks, so each call heals at most one
	 * soldier.
	 */
	public boolean healNearbyAlly(float amount) {
		for (ClaySoldierEntity other : nearbySoldiers(3.0)) {
			if (other != this && other.getSoldierTeam() == getSoldierTeam() && other.method_6032() < other.method_6063()) {
				other.method_6025(amount);
				return true;
			}
		}
		return false;
	}

	public boolean handsFree() {
		return !slotTaken(SoldierUpgrade.Slot.RIGHT_HAND) && !slotTaken(SoldierUpgrade.Slot.LEFT_HAND);
	}

	/**
	 * MISC never conflicts. A held LADDER occupies the left hand and a door guard's implicit
	 * nugget occupies the head; otherwise the slot is taken when any held upgrade names it.
	 */
	private boolean slotTaken(SoldierUpgrade.Slot slot) {
		if (slot == SoldierUpgrade.Slot.MISC) {
			return false;
		}
		if (slot == SoldierUpgrade.Slot.LEFT_HAND && upgrades.containsKey(SoldierUpgrade.LADDER)) {
			return true;
		}
		if (slot == SoldierUpgrade.Slot.HEAD && isDoorGuard()) {
			return true;
		}
		for (SoldierUpgrade held : upgrades.keySet()) {
			if (held.slot() == slot)
				return true;
		}
		return false;
	}

	/**
	 * Order matters: the map is updated and synced, attributes are re-applied so max health is
	 * raised, then the hooks run. DIAMOND then heals to the new max and doubles every
	 * non-permanent use count, including ones added earlier, so 3 uses become 6.
	 */
	private void addUpgrade(SoldierUpgrade upgrade, class_1799 from) {
		upgrades.put(upgrade, upgrade.uses());
		syncUpgrades();
		applyUpgradeAttributes();
		upgrade.onAcquired(this);
		upgrade.onTaken(this, from);
		if (upgrade == SoldierUpgrade.DIAMOND) {
			method_6033(method_6063());
			upgrades.replaceAll((held, uses) -> held.isPermanent() ? uses : uses * 2);
		}
	}

	/**
	 * Recomputes every modifier from the current map, so both adding and removing upgrades go
	 * through here. Health is clamped at the end because dropping a bonus can leave health above
	 * the new max.
	 */
	private void applyUpgradeAttributes() {
		boolean diamondBlock = hasUpgrade(SoldierUpgrade.DIAMOND_BLOCK);
		// With the base of 20.0, an ADD_MULTIPLIED_BASE bonus of 9 adds 9 × 20 = 180 for a max of
		// 200, and DIAMOND_BLOCK's 29 gives 600.
		double healthBonus = diamondBlock ? 29 : 9;
		setModifier(class_5134.field_23716, DIAMOND_HEALTH_ID, healthBonus,
				AttributeModifier.Operation.ADD_MULTIPLIED_BASE, diamondBlock || hasUpgrade(SoldierUpgrade.DIAMOND));
		setModifier(class_5134.field_23719, DIAMOND_SPEED_ID, SoldierPace.DIAMOND_BONUS,
				AttributeModifier.Operation.ADD_MULTIPLIED_BASE, hasUpgrade(SoldierUpgrade.DIAMOND));
		setModifier(class_5134.field_23722, IRON_KNOCKBACK_ID, 0.8,
				AttributeModifier.Operation.ADD_VALUE, hasUpgrade(SoldierUpgrade.IRON_INGOT));
		setModifier(class_5134.field_23719, SUGAR_SPEED_ID, SoldierPace.SUGAR_BONUS,
				AttributeModifier.Operation.ADD_MULTIPLIED_BASE, hasUpgrade(SoldierUpgrade.SUGAR));
		boolean bricked = hasUpgrade(SoldierUpgrade.BRICK);
		// An ADD_MULTIPLIED_TOTAL of -1.0 multiplies the final speed by zero, so a bricked soldier
		// cannot walk.
		setModifier(class_5134.field_23719, BRICK_ANCHOR_ID, -1.0,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, bricked);
		setModifier(class_5134.field_23717, GLASS_SIGHT_ID, 1.0,
				AttributeModifier.Operation.ADD_MULTIPLIED_BASE, hasUpgrade(SoldierUpgrade.GLASS));
		setModifier(class_5134.field_23716, ENDER_HEALTH_ID, 5.0,
				AttributeModifier.Operation.ADD_VALUE, hasUpgrade(SoldierUpgrade.ENDER_PEARL));
		setModifier(class_5134.field_23718, BRICK_ANCHOR_ID, 1.0,
				AttributeModifier.Operation.ADD_VALUE, bricked);
		if (method_6032() > method_6063()) {
			method_6033(method_6063());
		}
	}

	/**
	 * Removes the modifier by the UUID derived from its id and re-adds it only when present, so
	 * calling it repeatedly leaves exactly zero or one copy. An entity without this attribute is
	 * skipped.
	 */
	private void setModifier(class_1320 attribute, class_2960 id, double amount, AttributeModifier.Operation operation,
			boolean present) {
		class_1324 instance = method_5996(attribute);
		if (instance == null)
			return;
		instance.method_6200(AttributeModifier.uuid(id));
		if (present) {
			instance.method_26835(new AttributeModifier(id, amount, operation).vanilla());
		}
	}

	/**
	 * Rebuilt from the whole map each time rather than toggled, so the mask cannot drift from the
	 * held set.
	 */
	private void syncUpgrades() {
		long mask = 0;
		for (SoldierUpgrade held : upgrades.keySet()) {
			mask |= 1L << held.ordinal();
		}
		if (isDoorGuard()) {
			mask |= 1L << SoldierUpgrade.IRON_NUGGET.ordinal();
		}
		field_6011.method_12778(DATA_UPGRADES, mask);
	}

	/**
	 * Permanent or unheld upgrades are ignored. A count of 2 becomes 1; at 1 the upgrade is
	 * removed, dropped from fromArrow, synced and a break sound plays.
	 */
	private void consumeUse(SoldierUpgrade upgrade) {
		if (upgrade.isPermanent())
			return;
		Integer remaining = upgrades.get(upgrade);
		if (remaining == null)
			return;
		if (remaining <= 1) {
			upgrades.remove(upgrade);
			fromArrow.remove(upgrade);
			syncUpgrades();
			method_5783(class_3417.field_15075, 0.25f, 1.0f);
		} else {
			upgrades.put(upgrade, remaining - 1);
		}
	}

	/**
	 * Returns the first held upgrade in ordinal order for the slot, or null.
	 */
	private SoldierUpgrade heldIn(SoldierUpgrade.Slot slot) {
		for (SoldierUpgrade held : upgrades.keySet()) {
			if (held.slot() == slot)
				return held;
		}
		return null;
	}

	/**
	 * Damage is computed the same way as meleeDamage. On a hit the soldier loses camouflage; a
	 * living target is knocked back at half the knockback attribute along this soldier's facing,
	 * using (sin, -cos) of the yaw as direction, and this soldier's own horizontal speed drops to
	 * 60%. Attack hooks then run and the right-hand weapon loses one use.
	 */
	public boolean method_6121(class_1297 target) {
		float damage = (float) method_26825(class_5134.field_23721);
		for (SoldierUpgrade held : upgrades.keySet()) {
			damage += held.attackBonus(this);
		}
		boolean hit = target.method_5643(method_48923().method_48812(this), damage);
		if (hit) {
			reveal((class_3218) method_37908());
			if (target instanceof class_1309 living) {
				double knockback = method_26825(class_5134.field_23722);
				if (knockback > 0) {
					double yaw = Math.toRadians(method_36454());
					living.method_6005(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
					class_243 v = method_18798();
					method_18800(v.field_1352 * 0.6, v.field_1351, v.field_1350 * 0.6);
				}
				for (SoldierUpgrade held : upgrades.keySet()) {
					held.onAttack(this, living);
				}
			}
			SoldierUpgrade weapon = heldIn(SoldierUpgrade.Slot.RIGHT_HAND);
			if (weapon != null) {
				consumeUse(weapon);
			}
		}
		return hit;
	}

	@Override
	public boolean method_5643(class_1282 source, float damage) {
		// These damage types bypass the hurt cooldown and leave the last blow untouched.
		if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42349)
				|| source.method_49708(class_8111.field_42350)) {
			// The hurt cooldown is zeroed only for the call and then restored with the last blow,
			// so the next ordinary hit is judged against the window as it stood before.
			int window = field_6008;
			float lastBlow = field_6253;
			field_6008 = 0;
			boolean hurt = super.method_5643(source, damage);
			field_6008 = window;
			field_6253 = lastBlow;
			return hurt;
		}
		return super.method_5643(source, damage);
	}

	@Override
	protected void method_6074(class_1282 source, float damage) {
		if ((source.method_5529() != null || source.method_5526() != null)
				&& method_37908() instanceof class_3218 level) {
			reveal(level);
			level.method_8421(this, HIT_STARS);
		}
		if (source.method_5529() instanceof class_1657) {
			super.method_6074(source, Float.MAX_VALUE);
			return;
		}
		for (SoldierUpgrade held : List.copyOf(upgrades.keySet())) {
			float reduced = held.damageTaken(this, source, damage);
			if (reduced < damage) {
				consumeUse(held);
				damage = reduced;
			}
		}
		// A door guard is treated as wearing IRON_NUGGET even without it, unless it truly holds
		// one and the loop above already applied it.
		if (isDoorGuard() && !hasUpgrade(SoldierUpgrade.IRON_NUGGET)) {
			damage = SoldierUpgrade.IRON_NUGGET.damageTaken(this, source, damage);
		}
		if (onHomeGround()) {
			damage *= 0.5f;
		}
		// Hurt hooks run even when upgrades brought the damage to zero, which returns before
		// super.
		if (source.method_5529() instanceof class_1309 attacker) {
			for (SoldierUpgrade held : List.copyOf(upgrades.keySet())) {
				held.onHurtBy(this, attacker);
			}
		}
		if (damage <= 0.0f) {
			return;
		}
		super.method_6074(source, damage);
	}

	/**
	 * Parts added by takeApartArrow, in this order.
	 */
	private static final List<SoldierUpgrade> ARROW_PARTS = List.of(SoldierUpgrade.STICK,
			SoldierUpgrade.FLINT, SoldierUpgrade.FEATHER);
	private static final double PICKUP_RANGE = 0.8;
	private static final double RALLY_RANGE = 8.0;
	private static final double GUARD_LOST = 32.0;
	private static final int KING_LOOKUP = 100;
	private static final double BIND_RANGE = 24.0;
	private static final double SHARE_RANGE = 8.0;
	private static final float MOUNTED_LOOK_ARC = 90.0f;
	private static final int THROW_COOLDOWN = 20;
	/**
	 * Ticks between checkKing, breakOffForErrand and huntYard; rival reuses its cached pick for
	 * the same span.
	 */
	private static final int ERRAND_CHECK = 10;
	private static final int RIVAL_EVERY = ERRAND_CHECK;
	/**
	 * Entity event id sent by method_6074 and drawn by method_5711.
	 */
	static final byte HIT_STARS = 100;
	/**
	 * Knockback scaling applied by method_6005: vertical change times 0.5, horizontal times 1.25.
	 */
	static final double KNOCK_LIFT = 0.5;
	static final double KNOCK_BACK = 1.25;
	private static final float HIT_VOLUME = 0.1f;
	private static final double RETURN_RANGE = 32.0;
	private static final float THROW_SPEED = 0.7f;
	/**
	 * Upgrades that came from a dismantled arrow; keptGear skips them because the arrow itself is
	 * dropped instead.
	 */
	private final Set<SoldierUpgrade> fromArrow = EnumSet.noneOf(SoldierUpgrade.class);
	private @Nullable class_243 marchTo;
	private SoldierStrollGoal stroll;
	private PatrolGoal patrol;

	/**
	 * Also used as the pitch of the hurt sound in method_6013.
	 */
	public float method_6017() {
		return 1.7f;
	}

	public void marchOut(class_243 to) { marchTo = to; }

	public @Nullable class_243 marchTo() { return marchTo; }

	public void endMarch() { marchTo = null; }

	/**
	 * Either goal may still be null before method_5959 has run.
	 */
	public void strollNow() {
		if (stroll != null) stroll.method_6304();
		if (patrol != null) patrol.deployNow();
	}

	public void spendUse(SoldierUpgrade upgrade) { consumeUse(upgrade); }

	public void smite(class_1309 target) {
		if (method_37908() instanceof class_3218) {
			// Server-side only; 10000 damage from method_48831's source.
			target.method_5643(method_48923().method_48831(), 10000.0f);
		}
	}

	@Override
	protected void method_5958() {
		class_3218 level = (class_3218) method_37908();
		super.method_5958();
		if (throwCooldown > 0) {
			throwCooldown--;
		}
		tryPickUpItems();
		if ((field_6012 + method_5628()) % 20 == 0 && !method_5765() && !inTransit()) {
			Fortress.putOutside(level, this);
		}
		if ((field_6012 + method_5628()) % 40 == 0) {
			checkHome(level);
		}
		if ((field_6012 + method_5628()) % ERRAND_CHECK == 0) {
			checkKing(level);
			breakOffForErrand();
			huntYard();
		}
		// During tower, climb, keep or postern steps followRoute sets the position itself, so the
		// move control is pinned to the current spot at speed 0 to keep it from pulling the
		// soldier away.
		if (inTransit()) {
			followRoute(1.0);
			method_5962().method_6239(method_23317(), method_23318(), method_23321(), 0.0);
		}
		for (SoldierUpgrade held : List.copyOf(upgrades.keySet())) {
			held.tick(this, level);
		}
		tryThrow(level);
	}

	@Override
	public void method_5842() {
		super.method_5842();
		// A mounted soldier keeps looking within an arc ahead of its mount.
		if (method_5854() instanceof ClayMountEntity mount) {
			float forward = mount.method_36454();
			field_6283 = clampToFacing(field_6283, forward);
			field_6220 = clampToFacing(field_6220, forward);
			field_6241 = clampToFacing(field_6241, forward);
			field_6259 = clampToFacing(field_6259, forward);
			method_36456(clampToFacing(method_36454(), forward));
			field_5982 = clampToFacing(field_5982, forward);
		}
	}

	/**
	 * Wraps the difference from the mount's yaw into -180..180 and clamps it to ±90. With forward
	 * 0, a yaw of 170 becomes 90 and a yaw of -200 wraps to 160 and also becomes 90.
	 */
	private static float clampToFacing(float yRot, float forward) {
		return forward + class_3532.method_15363(
				class_3532.method_15393(yRot - forward),
				-MOUNTED_LOOK_ARC, MOUNTED_LOOK_ARC);
	}

	/**
	 * Yields to a team mate within 8 blocks that holds fewer upgrades, is within 8 blocks of the
	 * item (64 squared) and wants it. Example: this soldier holds 3 and a mate holds 1, so the
	 * mate gets first pick.
	 */
	public boolean shouldYieldItem(class_1542 item) {
		List<ClaySoldierEntity> nearby = method_37908().method_18467(ClaySoldierEntity.class,
				method_5829().method_1014(SHARE_RANGE));
		for (ClaySoldierEntity other : nearby) {
			if (other != this && other.getSoldierTeam() == getSoldierTeam()
					&& other.upgradeCount() < upgradeCount()
					&& other.method_5858(item) <= 64.0
					&& other.wants(item.method_6983())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GHAST_TEAR accepts any BRICK_DOLL; CLAY accepts only a doll of this soldier's own team.
	 */
	public boolean canReviveFrom(class_1799 stack) {
		if (hasUpgrade(SoldierUpgrade.GHAST_TEAR) && stack.method_31574(CSItems.BRICK_DOLL))
			return true;
		return hasUpgrade(SoldierUpgrade.CLAY) && stack.method_7909() instanceof SoldierDollItem doll
				&& doll.team() == getSoldierTeam();
	}

	public boolean isInterestedIn(class_1799 stack) {
		return wants(stack) || canReviveFrom(stack);
	}

	public boolean wants(class_1799 stack) {
		return upgradeFor(stack) != null;
	}

	/**
	 * First upgrade in SoldierUpgrade.all() order that matches the item, is not held, has a free
	 * slot and accepts this soldier; null means the stack is of no use.
	 */
	private SoldierUpgrade upgradeFor(class_1799 stack) {
		for (SoldierUpgrade upgrade : SoldierUpgrade.all()) {
			if (upgrade.matches(stack.method_7909())
					&& !hasUpgrade(upgrade)
					&& !slotTaken(upgrade.slot())
					&& upgrade.canBePickedUp(this)) {
				return upgrade;
			}
		}
		return null;
	}

	/**
	 * Takes at most one item per tick: a revival or a single pickup returns. Only one item is
	 * taken from the stack, and the item entity is discarded once the stack is empty.
	 */
	private void tryPickUpItems() {
		List<class_1542> nearby = method_37908().method_18467(class_1542.class,
				method_5829().method_1014(PICKUP_RANGE));
		for (class_1542 entity : nearby) {
			if (!entity.method_5805() || entity.method_6977()) {
				continue;
			}
			class_1799 stack = entity.method_6983();
			if (canReviveFrom(stack)) {
				reviveFrom(entity, stack);
				return;
			}
			SoldierUpgrade upgrade = upgradeFor(stack);
			if (upgrade == null || shouldYieldItem(entity)) {
				continue;
			}
			addUpgrade(upgrade, stack);
			method_5783(class_3417.field_15197, 0.2f, 1.0f);
			stack.method_7934(1);
			if (stack.method_7960()) {
				entity.method_31472();
			}
			return;
		}
	}

	/**
	 * The raised soldier joins the reviver's team and faces a random direction. A BRICK_DOLL
	 * spends a GHAST_TEAR use, any other doll a CLAY use.
	 */
	private void reviveFrom(class_1542 entity, class_1799 stack) {
		if (!(method_37908() instanceof class_3218 level)) {
			return;
		}
		ClaySoldierEntity raised = CSEntities.CLAY_SOLDIER.method_5883(level);
		if (raised == null) {
			return;
		}
		raised.setTeam(getSoldierTeam());
		raised.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(),
				method_6051().method_43057() * 360.0f, 0.0f);
		level.method_8649(raised);
		level.method_14199(PortParticles.dust(getSoldierTeam().colour(), 0.7f),
				entity.method_23317(), entity.method_23318() + 0.2, entity.method_23321(),
				8, 0.15, 0.15, 0.15, 0.0);
		SoldierUpgrade spent = stack.method_31574(CSItems.BRICK_DOLL) ? SoldierUpgrade.GHAST_TEAR : SoldierUpgrade.CLAY;
		stack.method_7934(1);
		if (stack.method_7960()) {
			entity.method_31472();
		}
		spendUse(spent);
	}

	/**
	 * Needs left-hand ammo from THROWABLES, a target and no cooldown. The target must be farther
	 * than 2 blocks (4 squared), or 0.25 blocks (0.0625) when high up, within THROW_RANGE and in
	 * sight.
	 */
	private void tryThrow(class_3218 level) {
		SoldierUpgrade ammo = heldIn(SoldierUpgrade.Slot.LEFT_HAND);
		class_1309 target = method_5968();
		if (ammo == null || !THROWABLES.contains(ammo) || target == null || throwCooldown > 0) {
			return;
		}
		double distance = method_5858(target);
		double nearest = highUp() ? 0.0625 : 4.0;
		if (distance < nearest || distance > SoldierAttackGoal.THROW_RANGE * SoldierAttackGoal.THROW_RANGE
				|| !method_6057(target)) {
			return;
		}
		SoldierProjectile shot = new SoldierProjectile(level, this, new class_1799(ammo.trigger()));
		class_243 release = lookoutRelease(target);
		if (release != null) {
			shot.method_5814(release.field_1352, release.field_1351 - 0.1, release.field_1350);
		}
		// Lead a moving target: refine the aim point by its flight time twice.
		double stepX = target.method_23317() - target.field_6014;
		double stepZ = target.method_23321() - target.field_5969;
		// Height is measured from the shot's spawn point to the target's mid-height, and stays
		// fixed while the horizontal aim is refined.
		double dy = target.method_23323(0.5) - shot.method_23318();
		double aimX = target.method_23317();
		double aimZ = target.method_23321();
		// The step is the target's movement over the last tick. A target moving 0.1 per tick with
		// a flight of 10 ticks is aimed 1 block ahead, and the second pass recomputes the flight
		// time for that new distance. An unsolvable arc keeps the last aim.
		for (int pass = 0; pass < 2; pass++) {
			double d = Math.hypot(aimX - shot.method_23317(), aimZ - shot.method_23321());
			double ticks = ThrowArc.ticksTo(ThrowArc.launchAngle(d, dy, THROW_SPEED), d, THROW_SPEED);
			if (Double.isNaN(ticks)) {
				break;
			}
			aimX = target.method_23317() + stepX * ticks;
			aimZ = target.method_23321() + stepZ * ticks;
		}
		double dx = aimX - shot.method_23317();
		double dz = aimZ - shot.method_23321();
		double d = Math.hypot(dx, dz);
		double angle = ThrowArc.launchAngle(d, dy, THROW_SPEED);
		// Gives up when no arc reaches the aim point or it is under half a block away
		// horizontally.
		if (Double.isNaN(angle) || d < 0.5) {
			return;
		}
		float inaccuracy = hasUpgrade(SoldierUpgrade.SUGAR_CANE) ? 1.5f : 6.0f;
		shot.method_7485(dx / d * Math.cos(angle), Math.sin(angle), dz / d * Math.cos(angle), THROW_SPEED, inaccuracy);
		level.method_8649(shot);
		reveal(level);
		method_5783(class_3417.field_14873, 0.25f, 1.0f);
		// Lookout throws do not spend ammo; all other throws spend one use.
		if (!onLookout()) {
			consumeUse(ammo);
		}
		throwCooldown = THROW_COOLDOWN;
	}

	public static final double REVIVE_RANGE = 4.0;

	/**
	 * Does nothing while on watch. Recruits team mates within 8 blocks that are free of any king,
	 * rally leader, target, home, watch, keep entry, ladder or crown, and are not turned against
	 * the team, by pointing their king and kingId at this soldier.
	 */
	public void rallyTeamMates() {
		if (watchKeep != null) {
			return;
		}
		for (ClaySoldierEntity other : nearbySoldiers(RALLY_RANGE)) {
			if (other != this && other.kingId == null
					&& other.getSoldierTeam() == getSoldierTeam()
					&& other.rallyLeader == null && other.method_5968() == null
					&& other.nexusHome == null && other.watchKeep == null
					&& other.enterKeep == null && !other.isLadderman()
					&& !other.hasUpgrade(SoldierUpgrade.GOLD_NUGGET)
					&& !other.isEnemyOfTeam(getSoldierTeam())) {
				other.king = this;
				other.kingId = method_5667();
			}
		}
	}

	public boolean hasCrownedTeamMateNearby() {
		for (ClaySoldierEntity other : nearbySoldiers(RALLY_RANGE)) {
			if (other != this && other.getSoldierTeam() == getSoldierTeam()
					&& other.hasUpgrade(SoldierUpgrade.GOLD_NUGGET)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies only when an enemy keep is near. Counts team mates within 16 blocks already on the
	 * same enemy and returns true once the count reaches PER_WATCHER when high up or PER_DEFENDER
	 * otherwise.
	 */
	boolean crowdedOut(ClaySoldierEntity enemy) {
		if (!SiegeNexusGoal.enemyKeepWithin(this)) {
			return false;
		}
		int most = highUp() ? SiegeNexusGoal.PER_WATCHER : SiegeNexusGoal.PER_DEFENDER;
		int on = 0;
		for (ClaySoldierEntity mate : nearbySoldiers(16.0)) {
			if (mate != this && mate.method_5968() == enemy
					&& mate.getSoldierTeam() == getSoldierTeam()) {
				if (++on >= most) {
					return true;
				}
			}
		}
		return false;
	}

	private List<ClaySoldierEntity> nearbySoldiers(double range) {
		return method_37908().method_18467(ClaySoldierEntity.class, method_5829().method_1014(range));
	}

	private long whereAt = Long.MIN_VALUE;
	private @Nullable class_2338 whereKeep;
	private Ramparts.Place wherePlace = Ramparts.Place.OUTSIDE;

	/**
	 * Cached per game tick, so repeated calls from place, fortressKeep and highUp within a tick
	 * search only once. The first keep within 2.5 blocks that places the soldier anywhere but
	 * OUTSIDE wins.
	 */
	private void updateWhere() {
		long now = method_37908().method_8510();
		if (now == whereAt) return;
		whereAt = now;
		whereKeep = null;
		wherePlace = Ramparts.Place.OUTSIDE;
		for (class_2338 keep : NexusRegistry.near(method_37908(), method_19538(), 2.5)) {
			Ramparts.Place place = Ramparts.placeOf(keep, method_19538());
			if (place != Ramparts.Place.OUTSIDE) {
				whereKeep = keep.method_10062();
				wherePlace = place;
				return;
			}
		}
	}

	public @Nullable class_2338 fortressKeep() {
		updateWhere();
		return whereKeep;
	}

	public Ramparts.Place place() {
		updateWhere();
		return wherePlace;
	}

	public boolean highUp() {
		Ramparts.Place place = place();
		return place == Ramparts.Place.WALL || place == Ramparts.Place.KEEP;
	}

	@Override
	public boolean method_6057(class_1297 target) {
		class_243 release = lookoutRelease(target);
		if (release != null) {
			return method_37908().method_17742(new class_3959(release,
					new class_243(target.method_23317(), target.method_23320(), target.method_23321()),
					class_3959.class_3960.field_17559, class_3959.class_242.field_1348, this)).method_17783()
					== class_239.class_240.field_1333;
		}
		if (highUp()) {
			return PortSight.hasLineOfSight(this, target, class_3959.class_3960.field_17559,
					class_3959.class_242.field_1348, target.method_23320());
		}
		return super.method_6057(target);
	}

	/**
	 * In transit nothing is on the same ground. Two soldiers must share both place and keep;
	 * another mob counts only while this soldier is outside.
	 */
	public boolean sameGround(class_1309 other) {
		if (inTransit()) {
			return false;
		}
		if (other instanceof ClaySoldierEntity soldier) {
			return !soldier.inTransit() && place() == soldier.place()
					&& Objects.equals(fortressKeep(), soldier.fortressKeep());
		}
		return place() == Ramparts.Place.OUTSIDE;
	}

	/**
	 * A ladderman can reach no one, and a thrower can reach across fortress levels.
	 */
	public boolean canReach(@Nullable class_1309 other) {
		return other != null && !isLadderman() && (hasThrowable() || sameGround(other));
	}

	public boolean isLadderman() {
		return hasUpgrade(SoldierUpgrade.LADDER);
	}

	public void spendLadder() {
		// Attributes are re-applied here, unlike in consumeUse.
		if (upgrades.remove(SoldierUpgrade.LADDER) != null) {
			syncUpgrades();
			applyUpgradeAttributes();
		}
	}

	private @Nullable class_2338 watchKeep;

	public @Nullable class_2338 watchKeep() {
		return watchKeep;
	}

	/**
	 * -1 whenever there is no watch keep.
	 */
	private int watchSide = -1;

	public int watchSide() {
		return watchSide;
	}

	static final double LOOKOUT_CLEAR = 0.425;
	static final double SPREAD_STEP = 3.0;

	// Point at the edge of the lookout deck to throw from at targets below the wall.
	private @Nullable class_243 lookoutRelease(class_1297 target) {
		if (!onLookout() || place() != Ramparts.Place.WALL) {
			return null;
		}
		if (target.method_23318() > method_23318() - 0.25) {
			return null;
		}
		Ramparts ramparts = Ramparts.at(method_37908(), watchKeep);
		if (ramparts == null) {
			return null;
		}
		class_243 deck = ramparts.node(ramparts.post(watchSide)).at();
		double dx = target.method_23317() - deck.field_1352;
		double dz = target.method_23321() - deck.field_1350;
		double d = Math.hypot(dx, dz);
		double fromDeck = Math.hypot(method_23317() - deck.field_1352, method_23321() - deck.field_1350);
		// Returns null unless the soldier stands within 0.3 of its deck node and the target is not
		// directly below it.
		if (d < 0.001 || fromDeck > 0.3) {
			return null;
		}
		double ux = dx / d;
		double uz = dz / d;
		// Steps out along the direction until leaving a square of half-width LOOKOUT_CLEAR. Along
		// an axis that is 0.425; diagonally, with both components 0.707, it is 0.425 / 0.707 ≈
		// 0.601. A target closer than that gives null.
		double out = LOOKOUT_CLEAR / Math.max(Math.abs(ux), Math.abs(uz));
		if (out >= d) {
			return null;
		}
		return new class_243(deck.field_1352 + ux * out, method_23320(), deck.field_1350 + uz * out);
	}

	public boolean onLookout() {
		return watchKeep != null && ClayNexusBlockEntity.onLookout(watchSide);
	}

	/**
	 * The sync matters because a door guard shows the IRON_NUGGET bit. Holding the yard adds the
	 * POST_ANCHOR_ID modifier to the same attribute BRICK_ANCHOR_ID uses.
	 */
	public void setWatch(@Nullable class_2338 keep, int side) {
		watchKeep = keep == null ? null : keep.method_10062();
		watchSide = keep == null ? -1 : side;
		syncUpgrades();
		setModifier(class_5134.field_23718, POST_ANCHOR_ID, 1.0,
				AttributeModifier.Operation.ADD_VALUE, holdsYard());
	}

	public boolean holdsYard() {
		return watchKeep != null && (ClayNexusBlockEntity.atDoor(watchSide)
				|| watchSide == ClayNexusBlockEntity.GUARD_POST);
	}

	@Override
	public boolean method_5810() {
		// A soldier holding the yard answers false regardless of the inherited result.
		return super.method_5810() && !holdsYard();
	}

	@Override
	public void method_6125(float speed) {
		super.method_6125(SoldierPace.scaled(method_37908(), speed, catchingUp()));
	}

	private boolean catchingUp;

	void setCatchingUp(boolean catchingUp) { this.catchingUp = catchingUp; }

	public boolean catchingUp() {
		return catchingUp || method_5934();
	}

	@Override
	public void method_6005(double power, double xd, double zd) {
		class_243 half = method_18798().method_1021(0.5);
		boolean grounded = method_24828();
		super.method_6005(power, xd, zd);
		class_243 after = method_18798();
		if (grounded && after.field_1351 > half.field_1351) {
			method_18800(half.field_1352 + (after.field_1352 - half.field_1352) * KNOCK_BACK, half.field_1351
					+ (after.field_1351 - half.field_1351) * KNOCK_LIFT, half.field_1350
					+ (after.field_1350 - half.field_1350) * KNOCK_BACK);
		}
	}

	@Override
	public void method_5697(class_1297 entity) {
		if (!(entity instanceof class_1657)) {
			super.method_5697(entity);
		}
	}

	@Override
	protected void method_6087(class_1297 entity) {
		if (!(entity instanceof class_1657)) {
			super.method_6087(entity);
		}
	}

	public boolean isDoorGuard() {
		return watchKeep != null && ClayNexusBlockEntity.atDoor(watchSide);
	}

	/**
	 * TOWER_TICKS is how long a tower, keep or postern step waits before the soldier is moved;
	 * CLIMB_TICKS is the ladder climb length; STEP_GIVE_UP drops a walk step that runs longer.
	 */
	static final int TOWER_TICKS = 15;
	static final int CLIMB_TICKS = 20;
	static final int STEP_GIVE_UP = 100;
	static final double ARRIVE = 0.15;
	static final double LADDER_REACH = 0.37;

	/**
	 * Node ids from Ramparts.path; routeStep indexes the node being approached, and the link into
	 * it is the one between route[routeStep - 1] and route[routeStep].
	 */
	private int[] route;
	private int routeStep;
	private int stepTicks;
	private Ramparts ramparts;

	/**
	 * An active transit step keeps its route and reports success. The start node must be the
	 * nearest one whose kind fits the current place. If the soldier already stands on the first
	 * node, or is nearer the second across a walk link, it advances at once so it does not walk
	 * back.
	 */
	public boolean routeTo(Ramparts ramparts, int goal) {
		if (inTransit()) {
			return true;
		}
		Ramparts.Place here = Ramparts.placeOf(ramparts.keep(), method_19538());
		int from = ramparts.nearest(method_19538(), id -> switch (ramparts.node(id).kind()) {
			case WALK, TOP -> here == Ramparts.Place.WALL;
			case YARD, DOOR -> here == Ramparts.Place.YARD;
			case FOOT, GATE -> here == Ramparts.Place.OUTSIDE;
			case ROOF -> here == Ramparts.Place.KEEP;
		});
		if (from < 0) {
			return false;
		}
		int[] path = ramparts.path(from, goal, (at, edge) -> linkOpen(ramparts, at, edge));
		if (path == null) {
			return false;
		}
		this.ramparts = ramparts;
		route = path;
		routeStep = 0;
		stepTicks = 0;
		class_243 first = ramparts.node(path[0]).at();
		double dx = first.field_1352 - method_23317();
		double dz = first.field_1350 - method_23321();
		boolean onIt = dx * dx + dz * dz < ARRIVE * ARRIVE
				&& Math.abs(first.field_1351 - method_23318()) < 0.35;
		boolean past = path.length > 1
				&& ramparts.linkBetween(path[0], path[1]) == Ramparts.Link.WALK
				&& method_19538().method_1025(ramparts.node(path[1]).at())
						< first.method_1025(ramparts.node(path[1]).at());
		if (onIt || past) {
			arrive();
		}
		return true;
	}

	/**
	 * No keep entity means no link is open. Walks need intact wall sections at both ends; towers
	 * need their section standing; climbs need a ladder from a foot node. Gateway and keep links
	 * open to the owning team or once breached; the keep roof is always open; the postern is for
	 * the owning team, on foot, with its wall standing.
	 */
	private boolean linkOpen(Ramparts ramparts, int at, Ramparts.Edge edge) {
		if (!(method_37908().method_8321(ramparts.keep()) instanceof ClayNexusBlockEntity keep)) {
			return false;
		}
		return switch (edge.link()) {
			case WALK -> steppable(ramparts, keep, at) && steppable(ramparts, keep, edge.to());
			case TOWER -> keep.wallHealth(ramparts.node(at).section()) > 0;
			case CLIMB -> ramparts.node(at).kind() == Ramparts.Kind.FOOT
					&& keep.ladderUp(ramparts.node(at).section());
			case GATEWAY -> keep.team() == getSoldierTeam()
					|| keep.wallHealth(ramparts.gateIndex()) <= 0;
			case KEEP -> keep.team() == getSoldierTeam() || keep.doorBroken()
					|| ramparts.node(at).kind() == Ramparts.Kind.ROOF;
			case POSTERN -> keep.team() == getSoldierTeam() && !method_5765()
					&& keep.wallHealth(keep.posternSide()) > 0;
		};
	}

	/**
	 * Only WALK and TOP nodes depend on wall health; other kinds are always steppable.
	 */
	private static boolean steppable(Ramparts ramparts, ClayNexusBlockEntity keep, int id) {
		Ramparts.Node node = ramparts.node(id);
		return (node.kind() == Ramparts.Kind.WALK || node.kind() == Ramparts.Kind.TOP)
				? keep.wallHealth(node.section()) > 0 : true;
	}

	/**
	 * Uses the postern only for the owning team, on foot, with the postern wall standing and the
	 * gate blocked for that team; otherwise the gate.
	 */
	public int exitOf(Ramparts ramparts) {
		if (method_37908().method_8321(ramparts.keep())
				instanceof ClayNexusBlockEntity keep && keep.team() == getSoldierTeam()
				&& !method_5765() && keep.wallHealth(keep.posternSide()) > 0
				&& keep.gateBlocked(getSoldierTeam())) {
			return ramparts.posternOut();
		}
		return ramparts.gateOut();
	}

	public boolean hasRoute() {
		return route != null;
	}

	/**
	 * Refused during transit so a soldier is not left partway up a tower or ladder.
	 */
	public void dropRoute() {
		if (inTransit()) return;
		route = null;
	}

	/**
	 * routeStep 0 means still walking to the first node, which is never transit.
	 */
	public boolean inTransit() {
		if (route == null || routeStep == 0) return false;
		Ramparts.Link link = ramparts.linkBetween(route[routeStep - 1], route[routeStep]);
		return link == Ramparts.Link.TOWER || link == Ramparts.Link.CLIMB
				|| link == Ramparts.Link.KEEP || link == Ramparts.Link.POSTERN;
	}

	/**
	 * stepTicks counts ticks on the current step. A keep or climb step asks the keep for a slot on
	 * its first tick; when refused, the count resets so it asks again next tick. Tower, keep and
	 * postern steps wait TOWER_TICKS and then move the soldier onto the node.
	 */
	public boolean followRoute(double speed) {
		if (route == null) {
			return false;
		}
		Ramparts.Node next = ramparts.node(route[routeStep]);
		Ramparts.Link link = routeStep == 0 ? Ramparts.Link.WALK
				: ramparts.linkBetween(route[routeStep - 1], route[routeStep]);
		stepTicks++;
		if (link == Ramparts.Link.KEEP && stepTicks == 1
				&& method_37908().method_8321(ramparts.keep())
						instanceof ClayNexusBlockEntity keep
				&& !keep.startKeepClimb(method_37908().method_8510(), TOWER_TICKS)) {
			stepTicks = 0;
			method_5942().method_6340();
			return true;
		}
		if (link == Ramparts.Link.TOWER || link == Ramparts.Link.KEEP || link == Ramparts.Link.POSTERN) {
			method_5942().method_6340();
			if (stepTicks >= TOWER_TICKS) {
				method_5859(next.at().field_1352, next.at().field_1351, next.at().field_1350);
				arrive();
			}
			return true;
		}
		if (link == Ramparts.Link.CLIMB) {
			Ramparts.Node foot = ramparts.node(route[routeStep - 1]);
			if (stepTicks == 1
					&& method_37908().method_8321(ramparts.keep()) instanceof ClayNexusBlockEntity keep
					&& !keep.startClimb(foot.section(), method_37908().method_8510(), CLIMB_TICKS)) {
				stepTicks = 0;
				method_5942().method_6340();
				return true;
			}
			// Climb up the ladder to just over the wall top, then step across onto the walk.
			class_243 from = foot.at();
			class_243 to = next.at();
			class_243 top = new class_243(from.field_1352 + (to.field_1352 - from.field_1352) * LADDER_REACH, to.field_1351 + 0.1,
					from.field_1350 + (to.field_1350 - from.field_1350) * LADDER_REACH);
			float f = Math.min(1.0f, stepTicks / (float) CLIMB_TICKS);
			// The first 80% of the time climbs toward the point just over the wall, the rest steps
			// across. At stepTicks 10 of 20, f is 0.5, so the soldier is 0.625 of the way up.
			class_243 at = f < 0.8f ? from.method_35590(top, f / 0.8f) : top.method_35590(to, (f - 0.8f) / 0.2f);
			method_5875(true);
			method_18799(class_243.field_1353);
			method_5942().method_6340();
			method_5814(at.field_1352, at.field_1351, at.field_1350);
			if (f >= 1.0f) {
				method_5875(false);
				arrive();
			}
			return true;
		}
		double dx = next.at().field_1352 - method_23317();
		double dz = next.at().field_1350 - method_23321();
		if (dx * dx + dz * dz < ARRIVE * ARRIVE && Math.abs(next.at().field_1351 - method_23318()) < 0.35) {
			arrive();
			// False when that arrival finished the route.
			return route != null;
		}
		if (stepTicks > STEP_GIVE_UP) {
			route = null;
			return false;
		}
		method_5942().method_6340();
		method_5962().method_6239(next.at().field_1352, next.at().field_1351, next.at().field_1350, speed);
		return true;
	}

	/**
	 * Clearing route when the last node is passed is what ends inTransit and hasRoute.
	 */
	private void arrive() {
		routeStep++;
		stepTicks = 0;
		if (routeStep >= route.length) {
			route = null;
		}
	}

	/**
	 * The single fight filter shared by the targeting goal, pickEnemy, huntYard and setOnErrand; a
	 * camouflaged enemy beyond CAMO_RANGE is skipped.
	 */
	private boolean wouldFight(class_1309 target) {
		return target instanceof ClaySoldierEntity other && isEnemy(other) && canReach(other)
				&& !crowdedOut(other)
				&& !other.hiddenFrom(method_19538())
				&& guardMayTake(other, SoldierUpgrade.GUARD_RADIUS);
	}

	/**
	 * Drops a dead target first. Only in a yard, with no target and not in transit, it takes the
	 * nearest worthy soldier within 2 blocks of the keep's box and in that same keep.
	 */
	private void huntYard() {
		if (method_5968() != null && !method_5968().method_5805()) {
			method_5980(null);
		}
		if (method_5968() != null || inTransit()
				|| place() != Ramparts.Place.YARD) {
			return;
		}
		class_2338 keep = fortressKeep();
		if (keep == null) {
			return;
		}
		ClaySoldierEntity nearest = null;
		double best = Double.MAX_VALUE;
		for (ClaySoldierEntity other : method_37908().method_8390(ClaySoldierEntity.class,
				new class_238(keep).method_1014(2.0),
				o -> o != this && o.method_5805() && keep.equals(o.fortressKeep()) && wouldFight(o))) {
			double d = method_5858(other);
			if (d < best) {
				best = d;
				nearest = other;
			}
		}
		if (nearest != null) {
			method_5980(nearest);
		}
	}

	/**
	 * Decided by the first keep within 2.5 blocks of the point that places it inside; with none,
	 * only a soldier outside can walk there.
	 */
	public boolean reachesOnFoot(class_243 at) {
		class_2338 keep = fortressKeep();
		Ramparts.Place mine = place();
		for (class_2338 k : NexusRegistry.near(method_37908(), at, 2.5)) {
			Ramparts.Place there = Ramparts.placeOf(k, at);
			if (there != Ramparts.Place.OUTSIDE) {
				return k.equals(keep) && there == mine;
			}
		}
		return mine == Ramparts.Place.OUTSIDE;
	}

	public boolean walkOrStepOut(class_243 to, class_2338 keep, double speed) {
		if (method_5942().method_6337(to.field_1352, to.field_1351, to.field_1350, speed)) {
			return true;
		}
		// When pathing fails, nudges one block horizontally away from the keep position; standing
		// almost exactly at it gives no direction, so nothing moves.
		class_243 out = method_19538().method_1020(class_243.method_24955(keep)).method_18805(1, 0, 1);
		if (out.method_1027() > 1.0E-4) {
			out = out.method_1029();
			method_5962().method_6239(method_23317() + out.field_1352, method_23318(),
					method_23321() + out.field_1350, speed);
		}
		return false;
	}

	/**
	 * True when any nexus of this team is registered within 8 blocks; method_6074 halves damage
	 * then.
	 */
	public boolean onHomeGround() {
		for (class_2338 keep : NexusRegistry.near(method_37908(), method_19538(), 8.0)) {
			if (method_37908().method_8321(keep) instanceof ClayNexusBlockEntity nexus
					&& nexus.team() == getSoldierTeam())
				return true;
		}
		return false;
	}

	public boolean camouflaged() {
		return hasUpgrade(SoldierUpgrade.LEAVES) && !method_5765();
	}

	public boolean hiddenFrom(class_243 from) {
		// Squared distance against CAMO_RANGE squared; a riding soldier is never camouflaged.
		return camouflaged() && method_19538().method_1025(from) > SoldierUpgrade.CAMO_RANGE * SoldierUpgrade.CAMO_RANGE;
	}

	void reveal(class_3218 level) {
		// Only a soldier that held LEAVES loses anything; the removal does not spend uses.
		if (upgrades.remove(SoldierUpgrade.LEAVES) == null) {
			return;
		}
		syncUpgrades();
		applyUpgradeAttributes();
		level.method_14199(new class_2388(class_2398.field_11217, class_2246.field_10503.method_9564()),
				method_23317(), method_23318() + 0.25, method_23321(), 12, 0.12, 0.15, 0.12, 0.0);
		method_5783(class_2498.field_28702.method_10595(), 0.3f, 1.2f);
	}

	private long rivalAt = Long.MIN_VALUE;
	private @Nullable class_1309 rival;
	private @Nullable class_1309 passedOver;

	private boolean onErrand;

	/**
	 * Starting an errand remembers the rival it passes over. Ending one, if nothing is targeted,
	 * resumes that rival when it is alive, worth fighting and within RETURN_RANGE (32); otherwise
	 * it is forgotten.
	 */
	void setOnErrand(boolean onErrand) {
		if (onErrand) {
			class_1309 rival = rival();
			if (rival != null) passedOver = rival;
		} else if (this.onErrand && method_5968() == null && passedOver != null) {
			class_1309 rival = passedOver;
			if (rival.method_5805() && wouldFight(rival)
					&& method_5858(rival) < RETURN_RANGE * RETURN_RANGE) {
				method_5980(rival);
			} else {
				passedOver = null;
			}
		}
		this.onErrand = onErrand;
	}

	/**
	 * The current target wins. Otherwise pickEnemy is rerun at most every RIVAL_EVERY ticks and
	 * only on the server, and a clock earlier than rivalAt forces a refresh. A dead cached rival
	 * gives null.
	 */
	private @Nullable class_1309 rival() {
		class_1309 target = method_5968();
		if (target != null) {
			return target;
		}
		long now = method_37908().method_8510();
		boolean stale = rivalAt == Long.MIN_VALUE || now < rivalAt
				|| now - rivalAt >= RIVAL_EVERY;
		if (stale && method_37908() instanceof class_3218) {
			rivalAt = now;
			rival = pickEnemy(method_26825(class_5134.field_23717));
		}
		return rival != null && rival.method_5805() ? rival : null;
	}

	/**
	 * Score is the distance plus SPREAD_STEP per team mate already fighting that enemy. An enemy 4
	 * blocks away with 2 mates on it scores 10, one 7 blocks away with none scores 7, so the
	 * farther one is picked.
	 */
	private @Nullable ClaySoldierEntity pickEnemy(double range) {
		List<ClaySoldierEntity> near = nearbySoldiers(range);
		Map<class_1309, Integer> fought = new IdentityHashMap<>();
		for (ClaySoldierEntity mate : near) {
			if (mate != this && mate.method_5968() != null && !isEnemy(mate)) {
				fought.merge(mate.method_5968(), 1, Integer::sum);
			}
		}
		ClaySoldierEntity best = null;
		double bestScore = Double.MAX_VALUE;
		for (ClaySoldierEntity enemy : near) {
			double distanceSqr = method_5858(enemy);
			if (enemy != this && enemy.method_5805() && enemy.method_36608()
					&& distanceSqr <= range * range && method_18395(enemy)
					&& !method_5722(enemy)
					&& wouldFight(enemy) && method_5985().method_6369(enemy)) {
				// Prefer near enemies that fewer team mates are already fighting.
				double score = Math.sqrt(distanceSqr)
						+ SPREAD_STEP * fought.getOrDefault(enemy, 0);
				if (score < bestScore) {
					best = enemy;
					bestScore = score;
				}
			}
		}
		return best;
	}

	/**
	 * True with no rival, or when the given squared distance beats the rival's.
	 */
	boolean beforeRival(double distanceSqr) {
		class_1309 rival = rival();
		return rival == null || distanceSqr < method_5858(rival);
	}

	/**
	 * Compares squared distances to the nearest wanted item, an unridden mount when on foot, and
	 * the enemy wall, the last only when not guarding a king.
	 */
	boolean errandNearer(double distanceSqr) {
		class_1542 item = SoldierSeekItemGoal.findItem(this);
		if (item != null && method_5858(item) < distanceSqr) {
			return true;
		}
		ClayMountEntity mount = method_5765() ? null : SoldierRideMountGoal.findMount(this);
		if (mount != null && method_5858(mount) < distanceSqr) {
			return true;
		}
		return king == null && SiegeNexusGoal.wallDistanceSqr(this) < distanceSqr;
	}

	boolean busyFor(class_1309 enemy) {
		return onErrand || errandNearer(method_5858(enemy));
	}

	/**
	 * While the target is within the king's let-go reach the far timer is reset, and a soldier
	 * target is dropped when it is unreachable or an errand is nearer, unless it is the entity
	 * method_6065 returns. A target kept outside that reach for GUARD_STICK ticks is dropped.
	 */
	private void breakOffForErrand() {
		class_1309 target = method_5968();
		if (target == null || guardMayTake(target, SoldierUpgrade.GUARD_LET_GO)) {
			farTarget = null;
			if (target instanceof ClaySoldierEntity && (!canReach(target)
					|| (target != method_6065() && errandNearer(method_5858(target))))) {
				method_5980(null);
			}
			return;
		}
		long now = method_37908().method_8510();
		if (target != farTarget || farSince == Long.MIN_VALUE || now < farSince) {
			farTarget = target;
			farSince = now;
		} else if (now - farSince >= SoldierUpgrade.GUARD_STICK) {
			farTarget = null;
			method_5980(null);
		}
	}

	@Override
	public void method_5711(byte id) {
		SoldierEffects.Drawer drawer = SoldierEffects.drawer;
		if (id == HIT_STARS) {
			if (drawer != null) drawer.hitStars(this);
		} else if (id == 60) {
			if (drawer != null) drawer.poof(this);
		} else {
			super.method_5711(id);
		}
	}

	protected class_3414 method_6011(class_1282 source) {
		return class_2498.field_37640.method_10596();
	}

	protected class_3414 method_6002() {
		return class_2498.field_37640.method_10595();
	}

	protected void method_5712(class_2338 pos, class_2680 state) {
		this.method_5783(class_2498.field_37640.method_10594(), 0.06f, 1.7f);
	}

	protected float method_6107() {
		return 0.2f;
	}

	/**
	 * Plays the hurt sound at HIT_VOLUME and method_6017's pitch, skipping a null sound.
	 */
	protected void method_6013(class_1282 source) {
		class_3414 sound = this.method_6011(source);
		if (sound != null) {
			this.method_5783(sound, HIT_VOLUME, this.method_6017());
		}
	}

	@Override
	public void method_6078(class_1282 source) {
		super.method_6078(source);
		if (!(method_37908() instanceof class_3218 level)) return;
		for (SoldierUpgrade held : List.copyOf(upgrades.keySet())) {
			held.onDeath(this, level);
		}
		level.method_14199(PortParticles.dust(getSoldierTeam().colour(), 0.6f),
				method_23317(), method_23318() + 0.2, method_23321(), 12, 0.1, 0.1, 0.1, 0.0);
		for (class_1799 kept : remains(true)) {
			method_5775(kept);
		}
		reviveByMedic(level, source);
	}

	/**
	 * Never after a player kill. The nearest living team mate holding CLAY within REVIVE_RANGE (4)
	 * raises a soldier with the same team, home and facing, and spends one CLAY use.
	 */
	private void reviveByMedic(class_3218 level, class_1282 source) {
		if (source.method_5529() instanceof class_1657) return;
		ClaySoldierEntity medic = null;
		double best = REVIVE_RANGE * REVIVE_RANGE;
		for (ClaySoldierEntity other : level.method_18467(ClaySoldierEntity.class,
				method_5829().method_1014(REVIVE_RANGE))) {
			if (other != this && other.method_5805()
					&& other.getSoldierTeam() == getSoldierTeam()
					&& other.hasUpgrade(SoldierUpgrade.CLAY)
					&& other.method_5858(this) <= best) {
				best = other.method_5858(this);
				medic = other;
			}
		}
		if (medic == null) return;
		ClaySoldierEntity raised = CSEntities.CLAY_SOLDIER.method_5883(level);
		if (raised == null) return;
		raised.setTeam(getSoldierTeam());
		raised.setNexusHome(nexusHome);
		raised.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0);
		level.method_8649(raised);
		level.method_14199(PortParticles.dust(getSoldierTeam().colour(), 0.7f),
				method_23317(), method_23318() + 0.2, method_23321(), 8, 0.15, 0.15, 0.15, 0.0);
		medic.spendUse(SoldierUpgrade.CLAY);
	}

	public List<class_1799> remains(boolean died) {
		List<class_1799> left = new ArrayList<>();
		// A doll comes back only when removed alive and not bound to a nexus.
		if (!died && nexusHome == null) {
			left.add(new class_1799(CSItems.dollFor(getSoldierTeam())));
		}
		left.addAll(keptGear());
		return left;
	}

	public List<class_1799> keptGear() {
		List<class_1799> kept = new ArrayList<>();
		for (SoldierUpgrade held : upgrades.keySet()) {
			// Only permanent upgrades not taken from an arrow drop; deathDrop may return an empty
			// stack, which is skipped, and each taken arrow is returned as one arrow.
			if (!held.isPermanent() || fromArrow.contains(held))
				continue;
			class_1799 drop = held.deathDrop(this);
			if (!drop.method_7960()) {
				kept.add(drop);
			}
		}
		if (arrowsTaken > 0) {
			kept.add(new class_1799(class_1802.field_8107, arrowsTaken));
		}
		return kept;
	}

	protected void method_6099(class_1282 source, int looting, boolean killedByPlayer) {

	}

	public boolean method_5974(double distance) {
		return false;
	}

	@Override
	public void method_5652(class_2487 tag) {
		super.method_5652(tag);
		ValueOutput output = ValueOutput.of(tag);
		output.putString("SoldierTeam", getSoldierTeam().id());
		for (Map.Entry<SoldierUpgrade, Integer> entry : upgrades.entrySet()) {
			output.putInt("Upgrade_" + entry.getKey().id(), entry.getValue());
		}
		if (nexusHome != null) {
			output.putLong("NexusHome", nexusHome.method_10063());
		}
		if (post != null) {
			output.putLong("Post", post.method_10063());
		}
		if (rallyPoint != null) {
			output.putLong("Rally", rallyPoint.method_10063());
		}
		if (kingId != null) {
			output.putLong("KingMost", kingId.getMostSignificantBits());
			output.putLong("KingLeast", kingId.getLeastSignificantBits());
		}
		if (enterKeep != null) {
			output.putLong("Enter", enterKeep.method_10063());
		}
		if (watchKeep != null) {
			output.putLong("Watch", watchKeep.method_10063());
			output.putInt("WatchSide", watchSide);
		}
		if (arrowsTaken > 0) {
			output.putInt("ArrowsTaken", arrowsTaken);
			output.putString("FromArrow", fromArrow.stream().map(SoldierUpgrade::id)
					.collect(Collectors.joining(",")));
		}
	}

	private int arrowsTaken;
	private @Nullable class_2338 enterKeep;

	@Override
	public void method_5749(class_2487 tag) {
		super.method_5749(tag);
		ValueInput input = ValueInput.of(tag);
		String teamId = input.getString("SoldierTeam")
				.orElseGet(() -> input.getStringOr("Team", SoldierTeam.CLAY.id()));
		for (SoldierTeam team : SoldierTeam.all()) {
			if (team.id().equals(teamId)) {
				setTeam(team);
				break;
			}
		}
		upgrades.clear();
		for (SoldierUpgrade upgrade : SoldierUpgrade.all()) {
			int uses = input.getIntOr("Upgrade_" + upgrade.id(), -1);
			if (uses >= 0) {
				upgrades.put(upgrade, uses);
			}
		}
		syncUpgrades();
		applyUpgradeAttributes();
		method_6033(input.getFloatOr("Health", method_6063()));
		// Long.MIN_VALUE marks an absent position; a UUID of two zero halves means no king.
		long home = input.getLongOr("NexusHome", Long.MIN_VALUE);
		nexusHome = home == Long.MIN_VALUE ? null : class_2338.method_10092(home);
		long post = input.getLongOr("Post", Long.MIN_VALUE);
		this.post = post == Long.MIN_VALUE ? null : class_2338.method_10092(post);
		long rally = input.getLongOr("Rally", Long.MIN_VALUE);
		rallyPoint = rally == Long.MIN_VALUE ? null : class_2338.method_10092(rally);
		long kingMost = input.getLongOr("KingMost", 0);
		long kingLeast = input.getLongOr("KingLeast", 0);
		kingId = kingMost == 0 && kingLeast == 0 ? null : new UUID(kingMost, kingLeast);
		king = null;
		long enter = input.getLongOr("Enter", Long.MIN_VALUE);
		enterKeep = enter == Long.MIN_VALUE ? null : class_2338.method_10092(enter);
		long watch = input.getLongOr("Watch", Long.MIN_VALUE);
		// setWatch both restores the watch and re-applies its anchor modifier and the door guard's
		// sync bit.
		setWatch(watch == Long.MIN_VALUE ? null : class_2338.method_10092(watch),
				input.getIntOr("WatchSide", -1));
		arrowsTaken = input.getIntOr("ArrowsTaken", 0);
		fromArrow.clear();
		for (String id : input.getStringOr("FromArrow", "").split(",")) {
			for (SoldierUpgrade upgrade : SoldierUpgrade.all()) {
				// Only ids still in the restored upgrade map are marked as from an arrow.
				if (upgrade.id().equals(id) && upgrades.containsKey(upgrade)) {
					fromArrow.add(upgrade);
				}
			}
		}
	}
}
