/*
 * Runs a keep block on the server: serverTick hands the server level to tick, which registers the
 * position with NexusRegistry and then, on fixed tick intervals, checks wall sections, moves stray
 * items, posts a king and guards, decides sallies, runs the capture countdown, spawns garrison
 * soldiers in waves or last-stand bursts and throws ammo at enemies. Soldiers and block code call
 * back in through hurtKeep, hurtWall, mendWall, placeLadder, startClimb, takeIn and recall, which
 * change the shared health, wall, ladder and timer fields and then call method_5431 so the change
 * is saved and sent to clients. One thirteen-slot items list backs both the KeepInventory wrapper
 * used by KeepMenu and the spawning code, which takes dolls, mounts, gear and ammo from fixed slot
 * ranges. The data view exposes health, team, flags and wall health to the menu, and method_11014
 * and method_11007 save and reload all of this state.
 */
package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.CSEntities;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.entity.RebuildWallGoal;
import com.zenlalix.claysoldiers.entity.SoldierProjectile;
import com.zenlalix.claysoldiers.entity.ThrowArc;
import com.zenlalix.claysoldiers.item.MountDollItem;
import com.zenlalix.claysoldiers.item.SoldierDollItem;
import com.zenlalix.claysoldiers.menu.KeepMenu;
import com.zenlalix.claysoldiers.port.ContainerHelper;
import com.zenlalix.claysoldiers.port.PortClip;
import com.zenlalix.claysoldiers.port.PortParticles;
import com.zenlalix.claysoldiers.port.PortPlayers;
import com.zenlalix.claysoldiers.port.Removal;
import com.zenlalix.claysoldiers.port.ValueInput;
import com.zenlalix.claysoldiers.port.ValueOutput;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

import org.jspecify.annotations.Nullable;

/**
 * The Clay Nexus keep. Soldier dolls loaded into its garrison slots make it spawn soldiers of that
 * team in waves, taking gear and mounts from the other slots; a throwable in the ammo slot lets it
 * lob shots at enemies nearby. It tracks the health of the keep and of its eight wall sections,
 * siege ladders against the walls, and capture by enemies holding the ground around it.
 */
public class ClayNexusBlockEntity extends class_2586 implements class_3908, Removal.SideEffects {
    /**
     * Full keep health; showKeep splits it into three damage stages at 133.33 and 266.67,
     * repairKeep caps repairs at it, and capture restores it.
     */
    public static final float KEEP_MAX = 400f;
    /**
     * Full health of each of the eight wall sections; showSection shows the middle damage stage
     * below half of this, that is below 200.
     */
    public static final float WALL_MAX = 400f;
    public static final float HOME_TAKES = 0.5f;

    /** Maxima assumed for saves that don't record KeepMax / WallMax; stored health is rescaled from these on load. */
    private static final int OLD_WALL_MAX = 40;
    /**
     * With no KeepMax in a save, stored health is multiplied by KEEP_MAX / OLD_KEEP_MAX; a stored
     * 40 loads as 40 * (400 / 80) = 200.
     */
    private static final int OLD_KEEP_MAX = 80;

    /**
     * Slot layout: 0 holds the primary doll, 1 the primary mount and 2 the ammo; gear follows,
     * then reserve dolls 9 to 11 and a second mount in 12.
     */
    public static final int SLOT_DOLL = 0, SLOT_MOUNT = 1, SLOT_AMMO = 2;
    /**
     * GEAR_END is exclusive, so the gear slots are 3 to 8, six in all, and every gear loop runs
     * slot < GEAR_END.
     */
    public static final int GEAR0 = 3, GEAR_END = 9;
    public static final int SLOTS = 13;
    /** The garrison doll slots: the primary plus the reserve slots. */
    public static final int[] GARRISON = {SLOT_DOLL, 9, 10, 11};
    /**
     * isMount tests only SLOT_MOUNT and MOUNTS[1]; adding a third mount slot here would also need
     * isMount changed.
     */
    public static final int[] MOUNTS = {SLOT_MOUNT, 12};
    /** Health, max health, active, team, throwing, then the eight wall sections. */
    public static final int DATA_COUNT = 13;

    /**
     * A wave may only start on ticks divisible by SPAWN_EVERY, and each soldier of a wave, or each
     * last-stand burst, comes out on ticks divisible by SPAWN_GAP.
     */
    static final int SPAWN_EVERY = 40, SPAWN_GAP = 5;
    static final int THROW_EVERY = 30;
    /**
     * home() grows the block's box by this much on every side, so soldier searches cover a cube
     * 129 blocks across centred on the keep.
     */
    static final double HOME_RANGE = 64;
    static final double THROW_RANGE = 16;
    /**
     * A wave holds at most WAVE soldiers, and a new one starts only while REINFORCE_AT or fewer
     * marched-out soldiers of the keep are alive.
     */
    public static final int WAVE = 12;
    public static final int REINFORCE_AT = 2;
    public static final int FIRST_OUT = 8;
    /**
     * After a hit, last-stand spawning lasts LAST_STAND ticks with up to LAST_STAND_BURST soldiers
     * per burst; a wave is held for mending at most MEND_HOLD ticks.
     */
    static final int LAST_STAND = 100, LAST_STAND_BURST = 4, MEND_HOLD = 600;
    /**
     * Marching soldiers are sent this many blocks from the keep's centre in the direction the
     * block faces.
     */
    static final double MARCH_OUT = 5.0;
    /**
     * Clay restores 100 keep health, so four pieces take a keep from 0 to full; sticks restore 40,
     * so ten mend a broken section.
     */
    static final float REPAIR_CLAY = 100f, REPAIR_STICK = 40f;
    /** Block event id sent when a soldier leaves the keep, so clients swing the doors. */
    public static final int EVENT_DOOR = 1;

    /**
     * gateBlocked is true once at least two enemies stand within 1.5 blocks sideways and 1 block
     * up or down of the gate's outside point.
     */
    public static final int GATE_CROWD = 2;
    public static final double GATE_CROWD_NEAR = 1.5;
    /**
     * In each wave the first four soldiers sent to posts don't reduce spawnPending; from the fifth
     * posted soldier on, each one counts.
     */
    public static final int WATCH = 4;
    public static final int GUARDS = 2;
    /**
     * Post numbers: 0 to 3 are wall sides, 4 and 5 door posts, 6 the king, 7 the guard post and 8
     * to 11 lookouts.
     */
    public static final int KING_POST = 6, GUARD_POST = 7;
    public static final int LOOKOUT_POST = 8, LOOKOUTS = 4;
    /**
     * The capture countdown runs 200 ticks; captureSeconds divides by 20, so it starts at 10
     * seconds.
     */
    public static final int CAPTURE_TICKS = 200;
    public static final double CAPTURE_NEAR = 16;
    /**
     * A king struck or with an enemy on the roof stays in danger this many ticks after the last
     * check that saw it.
     */
    static final int DANGER_HOLD = 100;
    /**
     * A new ladder starts with 12 health, and hurtLadder takes it down to 0, where it breaks.
     */
    public static final float LADDER_MAX = 12f;
    static final float THROW_SPEED = 0.8f;
    /**
     * The upper end of both lobAngle searches, just short of straight up, where the height formula
     * would break down.
     */
    static final double LOB_MAX = Math.toRadians(89.5);
    /** Lob speeds tried in order when no flat throw is clear. */
    static final double[] LOB_SPEEDS = {0.45, 0.6, THROW_SPEED};
    /**
     * Aim points lie in a disc of radius 0.6 around the target; throwAt tries four random points,
     * then the target itself.
     */
    static final double AIM_SPREAD = 0.6;
    static final int AIM_TRIES = 4;
    /** Half-size of the box a shot must have free along its path. */
    static final double ROUND = 0.25;
    /**
     * The throw starts at the keep top's stone height, given in sixteenths of a block and turned
     * into blocks here.
     */
    static final double THROW_FROM = KeepTop.layout().stoneTop() / 16.0;
    /**
     * On capture only soldiers of the captor within this distance are sent into the keep.
     */
    static final double ARMY_NEAR = 10.0;
    /** At most this many blows land on one section (or the keep) within BLOW_WINDOW ticks. */
    public static final int HACKERS = 4;
    /**
     * Together with HACKERS: four blows within any 10 ticks fill a section's row, and a fifth is
     * refused until the oldest is 10 ticks old.
     */
    public static final int BLOW_WINDOW = 10;
    /**
     * The knock sound for a section or for the keep plays at most once every five ticks, whatever
     * the number of blows.
     */
    static final int KNOCK_GAP = 5;
    static final float KNOCK_VOLUME = 0.35f;

    /**
     * Thirteen stacks, empty at first; method_11014 replaces the list on every load.
     */
    private class_2371<class_1799> items = class_2371.method_10213(SLOTS, class_1799.field_8037);
    /**
     * powered holds the last redstone level seen, so redstone() toggles only on a rising edge.
     */
    private boolean active, powered;
    private boolean throwing = true;
    /** Whether an enemy stood in the yard at the last check. */
    private boolean yardHeld;
    /**
     * Only set from a save; the next tick clears it and calls recall before anything else runs.
     */
    private boolean recallPending;
    private float health = KEEP_MAX;
    /**
     * One health value per wall section in Fortress order; the first four indexes double as ladder
     * sides.
     */
    private final float[] wall = new float[8];
    /** Siege ladder health against each of the four wall sides; 0 means none. */
    private final long[] climbing = new long[4];
    /**
     * Ladder health per side, from 0 (no ladder) to LADDER_MAX, mirrored into the wall block's
     * LADDER property by showLadder.
     */
    private final float[] ladder = new float[4];
    /**
     * spawnPending counts soldiers still owed by the current wave; wavePosted counts how many of
     * them went to posts.
     */
    private int spawnPending, wavePosted;
    /** Whether the last soldier spawned was sent to a post rather than marched out. */
    private boolean raisedToPost;
    /** Recent blow times per wall section; row 8 is the keep itself. */
    private final long[][] blowsAt = new long[9][4];
    /**
     * soundAt holds the last knock tick per section and keepSoundAt the same for the keep, both
     * read by knocks.
     */
    private final long[] soundAt = new long[8];
    private long keepSoundAt;
    /** The team last spawned or loaded, kept when the garrison runs empty. */
    private @Nullable SoldierTeam colour;
    /**
     * Long.MIN_VALUE marks each of these timers as unset; each check also tests the lower edge of
     * its window, so a time far in the future is read as not running.
     */
    private long lastStandUntil = Long.MIN_VALUE;
    private long holdingSince = Long.MIN_VALUE;
    private long doorOpenedAt = Long.MIN_VALUE;
    private long captureAt = Long.MIN_VALUE;
    private @Nullable SoldierTeam captor;
    /**
     * Whether the king stood on this keep's roof at the last check, saved so it survives a reload.
     */
    private boolean kingUp;
    private long dangerUntil = Long.MIN_VALUE;
    private long keepClimbing = Long.MIN_VALUE;
    /**
     * Set each capture check to whether enemies stand within CAPTURE_NEAR; with the door down it
     * keeps lastStand on.
     */
    private boolean besieged;
    /**
     * Whether a sally is ordered; watchSally keeps it on for as long as enemies hold the yard but
     * not the walls.
     */
    private boolean sally;

    /**
     * The container the menu and hoppers see; it reads and writes the same items list as the
     * spawning code.
     */
    public final class_1263 inventory = new KeepInventory();

    public final class_3913 data = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                // Health is rounded up, so a keep at 0.3 still shows 1 and only a true 0 shows
                // empty.
                case 0 -> (int) Math.ceil(health);
                case 1 -> (int) KEEP_MAX;
                case 2 -> active ? 1 : 0;
                // -1 means no team, since team() can be null when no doll was ever loaded.
                case 3 -> team() == null ? -1 : team().ordinal();
                case 4 -> throwing ? 1 : 0;
                // Indexes 5 to 12 map to wall sections 0 to 7.
                default -> (int) Math.ceil(wall[index - 5]);
            };
        }

        @Override
        public void method_17391(int index, int value) {}

        @Override
        public int method_17389() {
            return DATA_COUNT;
        }
    };

    public ClayNexusBlockEntity(class_2338 pos, class_2680 state) {
        super(CSBlocks.CLAY_NEXUS_BE, pos, state);
        // A new keep starts with every section at full health; loading a save overwrites these
        // values.
        Arrays.fill(wall, WALL_MAX);
    }

    /** The team of the loaded garrison, or else the last colour the keep had. */
    public @Nullable SoldierTeam team() {
        // A loaded doll's team wins over colour, so a keep with dolls of another team shows that
        // team at once.
        var loaded = garrisonTeam(items::get);
        return loaded != null ? loaded : colour;
    }

    /** The team of the first garrison doll in the given inventory, if any. */
    public static @Nullable SoldierTeam garrisonTeam(IntFunction<class_1799> loadout) {
        for (int slot : GARRISON) {
            // Only the first doll found decides, which holds because the team-aware allowed keeps
            // every garrison slot to one team.
            if (loadout.apply(slot).method_7909() instanceof SoldierDollItem doll) return doll.team();
        }
        return null;
    }

    /** The first non-empty stack among a slot set. */
    public class_1799 firstLoaded(int[] slots) {
        // The stack returned is the one in the list, not a copy, so spawnOne's shrink takes the
        // item straight out of the inventory.
        for (int slot : slots) if (!items.get(slot).method_7960()) return items.get(slot);
        return class_1799.field_8037;
    }

    /**
     * Total item count over the given slots, used to size waves and to tell whether a garrison is
     * left.
     */
    public int count(int[] slots) {
        int n = 0;
        for (int slot : slots) n += items.get(slot).method_7947();
        return n;
    }

    public static boolean isGarrison(int slot) {
        // && binds before ||, so this reads slot 0, or any slot from 9 to 11.
        return slot == SLOT_DOLL || slot >= GARRISON[1] && slot <= GARRISON[GARRISON.length - 1];
    }

    public static boolean isMount(int slot) {
        return slot == SLOT_MOUNT || slot == MOUNTS[1];
    }

    public boolean isActive() {
        return active;
    }

    public float health() {
        return health;
    }

    public boolean isHurt() {
        return health < KEEP_MAX;
    }

    public class_1799 item(int slot) {
        return items.get(slot);
    }

    public long doorOpenedAt() {
        return doorOpenedAt;
    }

    /** What may go in a slot: soldier dolls in the garrison, mount dolls in the mount slots,
     *  throwables as ammo and soldier gear elsewhere. */
    public static boolean allowed(int slot, class_1799 stack) {
        if (isGarrison(slot)) return stack.method_7909() instanceof SoldierDollItem;
        if (isMount(slot)) return stack.method_7909() instanceof MountDollItem;
        // Slot 2 takes throwables; slots 3 to 8 take gear, and so does any other slot that reaches
        // this line.
        return slot == SLOT_AMMO ? ClaySoldierEntity.isThrowable(stack) : ClaySoldierEntity.isGear(stack);
    }

    /** {@link #allowed} that also keeps the garrison to the team of the dolls already in it. */
    public static boolean allowed(int slot, class_1799 stack, IntFunction<class_1799> loadout) {
        if (!allowed(slot, stack)) return false;
        var there = isGarrison(slot) ? garrisonTeam(loadout) : null;
        // With an empty garrison any soldier doll fits; once one is loaded only dolls of that team
        // do. Non-garrison slots always pass, since there stays null.
        return there == null || stack.method_7909() instanceof SoldierDollItem doll && doll.team() == there;
    }

    public static class_2561 teamName(@Nullable SoldierTeam team) {
        // With no team the name is empty text, so callers need not test for null.
        if (team == null) return class_2561.method_43473();
        return class_2561.method_43471("team.claysoldiers." + team.id());
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, ClayNexusBlockEntity keep) {
        // Only the server ticks the keep; on a client the call does nothing.
        if (level instanceof class_3218 server) keep.tick(server);
    }

    private void tick(class_3218 level) {
        // The keep adds itself to the registry on every server tick, so it is listed again after a
        // reload or after the registry loses it.
        NexusRegistry.add(level, field_11867);
        if (recallPending) {
            recallPending = false;
            recall(level);
        }
        long now = level.method_8510();
        // Section checks and item sweeps run once a second, on ticks divisible by 20.
        if (now % 20 == 0) {
            checkSections(level);
            sweepItems(level);
        }

        var team = team();
        // With no team there is nothing to spawn or defend, so the pending wave is dropped and the
        // rest of the tick skipped.
        if (team == null) {
            spawnPending = 0;
            return;
        }
        if (now % 10 == 0) {
            watchKing(level, team, now);
            watchGuards(level, team);
            watchSally(level, team);
            checkCapture(level, team, now);
            if (team() != team) return; // the keep was just captured
        }
        // During a last stand the wave is dropped and every fifth tick up to four soldiers come
        // out at once, stopping early when spawnOne fails.
        if (lastStand(now)) {
            spawnPending = 0;
            if (now % SPAWN_GAP == 0) {
                for (int i = 0; i < LAST_STAND_BURST && spawnOne(level); i++) {
                }
            }
        } else if (!active) {
            spawnPending = 0;
        } else {
            // A wave starts only when no wave is pending, few marched soldiers are out, and no
            // soldier is still walking into this keep.
            if (now % SPAWN_EVERY == 0 && spawnPending == 0 && ownSoldiers(level, team) <= REINFORCE_AT
                    && !armyEntering(level)) {
                // While the walls are being mended, hold the next wave back, but no longer than MEND_HOLD.
                boolean hold = mendingUnderWay(level, team);
                // The hold start is set on the first held check, and reset if the stored time lies
                // ahead of now, so a stale value cannot hold a wave for ever.
                if (hold && (holdingSince == Long.MIN_VALUE || now < holdingSince)) holdingSince = now;
                if (!hold || now - holdingSince >= MEND_HOLD) {
                    holdingSince = Long.MIN_VALUE;
                    // The wave is capped by the dolls on hand; with 5 dolls loaded a wave owes 5
                    // soldiers, not 12.
                    spawnPending = Math.min(WAVE, count(GARRISON));
                    wavePosted = 0;
                }
            }
            if (spawnPending > 0 && now % SPAWN_GAP == 0) {
                // Soldiers sent to posts only count against the wave past the first few.
                if (!spawnOne(level)) spawnPending = 0;
                else if (!raisedToPost || ++wavePosted > WATCH) spawnPending--;
            }
        }
        // The keep throws on ticks divisible by 30 while throwing is on, even when it is not
        // active.
        if (throwing && now % THROW_EVERY == 0) throwAt(level, team);
    }

    /** Moves items lying on the keep out to the gate. */
    private void sweepItems(class_3218 level) {
        // The search box reaches 1.5 blocks sideways, half a block down and 2.5 up; the filter
        // then keeps items within 1.3 blocks of the centre on both axes.
        double cx = field_11867.method_10263() + 0.5, cz = field_11867.method_10260() + 0.5;
        double face = 1.3;
        var inside = level.method_8390(class_1542.class,
                new class_238(field_11867).method_1009(1.5, 0.5, 1.5).method_1012(0, 2, 0),
                e -> e.method_5805() && Math.max(Math.abs(e.method_23317() - cx), Math.abs(e.method_23321() - cz)) < face);
        if (inside.isEmpty()) return;
        var ramparts = Ramparts.at(level, field_11867);
        // With no ramparts layout there is no gate point, so items are left where they are.
        if (ramparts == null) return;
        var out = ramparts.node(ramparts.gateOut()).at();
        for (var item : inside) {
            item.method_5859(out.field_1352, out.field_1351 + 0.1, out.field_1350);
            // Items are moved to just above the gate's outside point with their speed cleared, so
            // they don't slide back in.
            item.method_18799(class_243.field_1353);
        }
    }

    /** The wall side opposite the gate. */
    public int posternSide() {
        // Sides are numbered 0 to 3 around the keep, so adding 2 mod 4 gives the opposite side; a
        // gate at index 3 puts the postern at 1.
        return (Fortress.gateIndex(method_11010().method_11654(ClayNexusBlock.FACING)) + 2) % 4;
    }

    /** Whether enough enemies of the team crowd the gate's outside. */
    public boolean gateBlocked(SoldierTeam team) {
        if (!(field_11863 instanceof class_3218 level)) return false;
        var ramparts = Ramparts.at(level, field_11867);
        if (ramparts == null) return false;
        var out = ramparts.node(ramparts.gateOut()).at();
        var crowd = level.method_8390(ClaySoldierEntity.class, new class_238(out, out)
                .method_1009(GATE_CROWD_NEAR, 1.0, GATE_CROWD_NEAR), s -> s.method_5805() && s.isEnemyOfTeam(team));
        // Only live soldiers hostile to the given team count.
        return crowd.size() >= GATE_CROWD;
    }

    /** A section whose block is gone counts as broken; standing sections get their look refreshed. */
    private void checkSections(class_3218 level) {
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            var at = Fortress.sectionPos(field_11867, i);
            var state = level.method_8320(at);
            // A standing section has its block look refreshed; a missing block zeroes that
            // section's health once, marking the change only when health was above 0.
            if (state.method_27852(CSBlocks.NEXUS_WALL) || state.method_27852(CSBlocks.NEXUS_GATE)) {
                showSection(level, i);
            } else if (wall[i] > 0) {
                wall[i] = 0;
                method_5431();
            }
        }
    }

    private class_238 home() {
        // A fresh box on each call, grown by HOME_RANGE in every direction around the keep block.
        return new class_238(field_11867).method_1014(HOME_RANGE);
    }

    private int ownSoldiers(class_3218 level, SoldierTeam team) {
        // Counts live soldiers of the team spawned by this keep that hold no post here, that is
        // the marched-out force REINFORCE_AT compares against.
        return level.method_8390(ClaySoldierEntity.class, home(), s -> s.method_5805()
                && field_11867.equals(s.nexusHome()) && s.getSoldierTeam() == team
                && !field_11867.equals(s.watchKeep())).size();
    }

    public static boolean onWalls(int post) {
        // Wall sides 0 to 3 and lookouts 8 to 11 are on the walls; door, king and guard posts are
        // not.
        return post >= 0 && post < 4 || onLookout(post);
    }

    public static boolean onLookout(int post) {
        return post >= LOOKOUT_POST && post < LOOKOUT_POST + LOOKOUTS;
    }

    public static boolean atDoor(int post) {
        return post >= 4 && post < KING_POST;
    }

    /** The first wall side (or door post, if allowed) no soldier of the team watches, or -1. */
    private int freeWatchSide(class_3218 level, SoldierTeam team, boolean doorToo) {
        // One flag for each post from 0 to 5; higher posts such as king, guard or lookout are
        // skipped by the bounds test below.
        boolean[] held = new boolean[6];
        for (var s : level.method_8390(ClaySoldierEntity.class, home(), c -> c.method_5805()
                && field_11867.equals(c.watchKeep()) && c.getSoldierTeam() == team)) {
            if (s.watchSide() >= 0 && s.watchSide() < held.length) held[s.watchSide()] = true;
        }
        // Without doorToo only wall sides 0 to 3 are offered; with it door posts 4 and 5 follow.
        // Lower numbers are filled first.
        for (int side = 0; side < (doorToo ? held.length : 4); side++) {
            if (!held[side]) return side;
        }
        return -1;
    }

    /** The first free lookout post, or -1. */
    private int freeLookout(class_3218 level, SoldierTeam team) {
        boolean[] held = new boolean[LOOKOUTS];
        for (var s : level.method_8390(ClaySoldierEntity.class, home(), c -> c.method_5805()
                && field_11867.equals(c.watchKeep()) && c.getSoldierTeam() == team && onLookout(c.watchSide()))) {
            // The predicate already limited watchSide to 8 to 11, so subtracting LOOKOUT_POST
            // gives an index of 0 to 3.
            held[s.watchSide() - LOOKOUT_POST] = true;
        }
        for (int k = 0; k < LOOKOUTS; k++) {
            if (!held[k]) return LOOKOUT_POST + k;
        }
        return -1;
    }

    public boolean ladderUp(int side) {
        return side >= 0 && side < 4 && ladder[side] > 0;
    }

    /** Sets a ladder against a standing wall side other than the gate, if none is there yet. */
    public boolean placeLadder(class_3218 level, int side) {
        var facing = method_11010().method_11654(ClayNexusBlock.FACING);
        // Refused for a bad side, the gate side, a broken section, or a side that already has a
        // ladder.
        if (side < 0 || side >= 4 || side == Fortress.gateIndex(facing) || wall[side] <= 0 || ladder[side] > 0) {
            return false;
        }
        ladder[side] = LADDER_MAX;
        showLadder(level, side);
        level.method_8396(null, Fortress.sectionPos(field_11867, side), class_3417.field_14853,
                class_3419.field_15245, 0.8f, 1.0f);
        method_5431();
        return true;
    }

    public void hurtLadder(class_3218 level, int side, float damage) {
        if (!ladderUp(side)) return;
        // Damage never takes ladder health below 0; reaching 0 breaks the ladder, otherwise a
        // knock may sound.
        ladder[side] = Math.max(0, ladder[side] - damage);
        var at = Fortress.sectionPos(field_11867, side);
        if (ladder[side] <= 0) {
            breakLadder(level, side);
        } else if (knocks(level, side)) {
            level.method_8396(null, at, class_3417.field_14775, class_3419.field_15245, KNOCK_VOLUME,
                    0.9f + level.method_8409().method_43057() * 0.2f);
        }
        method_5431();
    }

    private void breakLadder(class_3218 level, int side) {
        // Returns early only when no ladder health is left and the block shows none, so a ladder
        // left showing on the block is still cleared.
        if (ladder[side] <= 0 && !ladderShown(level, side)) return;
        ladder[side] = 0;
        var at = Fortress.sectionPos(field_11867, side);
        level.method_8396(null, at, class_3417.field_14546, class_3419.field_15245, 0.8f, 0.9f);
        // Block-break particles of the vanilla ladder block burst at the section, twelve of them
        // spread a quarter block.
        level.method_14199(new class_2388(class_2398.field_11217, class_2246.field_9983.method_9564()),
                at.method_10263() + 0.5, at.method_10264() + 0.3, at.method_10260() + 0.5, 12, 0.25, 0.25, 0.25, 0);
        showLadder(level, side);
        method_5431();
    }

    private boolean ladderShown(class_1937 level, int side) {
        var state = level.method_8320(Fortress.sectionPos(field_11867, side));
        return state.method_27852(CSBlocks.NEXUS_WALL) && state.method_11654(NexusWallBlock.LADDER);
    }

    /** Brings the wall block's ladder property in line with the ladder health. */
    private void showLadder(class_1937 level, int side) {
        var at = Fortress.sectionPos(field_11867, side);
        var state = level.method_8320(at);
        boolean up = ladder[side] > 0;
        // The block is rewritten only when its LADDER property differs, and only for a wall block,
        // since the gate block has no ladder.
        if (state.method_27852(CSBlocks.NEXUS_WALL) && state.method_11654(NexusWallBlock.LADDER) != up) {
            level.method_8652(at, state.method_11657(NexusWallBlock.LADDER, up), 3);
        }
    }

    /** Lets one soldier at a time start up a ladder; a climb blocks the side for the given ticks. */
    public boolean startClimb(int side, long now, int ticks) {
        // Refused while a climb runs: with ticks 40 and climbing[side] at 140, calls from tick 100
        // up to 139 fail; tick 140 or later starts a new climb.
        if (side < 0 || side >= 4 || now >= climbing[side] - ticks && now < climbing[side]) return false;
        climbing[side] = now + ticks;
        return true;
    }

    /** Whether a standing section is damaged, no enemy is near, and free soldiers of the team are about to mend it. */
    private boolean mendingUnderWay(class_3218 level, SoldierTeam team) {
        boolean damaged = false;
        // The loop ends at the first damaged section that still has its block; a missing block
        // doesn't count as something to mend.
        for (int i = 0; i < Fortress.SECTIONS && !damaged; i++) {
            var section = level.method_8320(Fortress.sectionPos(field_11867, i));
            damaged = wall[i] < WALL_MAX
                    && (section.method_27852(CSBlocks.NEXUS_WALL) || section.method_27852(CSBlocks.NEXUS_GATE));
        }
        if (!damaged) return false;
        // Any live enemy within RebuildWallGoal.CLEAR of the keep rules out mending, so the wave
        // is not held then.
        if (!level.method_8390(ClaySoldierEntity.class, new class_238(field_11867).method_1014(RebuildWallGoal.CLEAR),
                s -> s.method_5805() && s.isEnemyOfTeam(team)).isEmpty()) return false;
        // True when some live soldier of the team within RebuildWallGoal.RANGE has no post and is
        // not heading into a keep, so it is free to mend.
        return !level.method_8390(ClaySoldierEntity.class,
                new class_238(field_11867).method_1014(RebuildWallGoal.RANGE),
                s -> s.method_5805() && s.getSoldierTeam() == team && !s.isEnemyOfTeam(team)
                        && s.watchKeep() == null && s.enterKeep() == null).isEmpty();
    }

    /** The keep was hit within the last LAST_STAND ticks, or its door is broken while besieged. */
    private boolean lastStand(long now) {
        // && binds before ||: either now lies within the LAST_STAND ticks before lastStandUntil,
        // or the door is down while enemies are near.
        return now < lastStandUntil && now >= lastStandUntil - LAST_STAND || health <= 0 && besieged;
    }

    /**
     * Spawns one soldier from the garrison, equipped from the gear slots. It is sent to a free post if
     * it can take one, and otherwise marches out, riding a mount if one is loaded.
     */
    private boolean spawnOne(class_3218 level) {
        // Cleared first, so every exit that doesn't post the soldier leaves it false for tick's
        // wave count.
        raisedToPost = false;
        var doll = firstLoaded(GARRISON);
        if (!(doll.method_7909() instanceof SoldierDollItem dollItem)) return false;
        ClaySoldierEntity soldier = CSEntities.CLAY_SOLDIER.method_5883(level);
        // If the entity can't be made, the doll is kept and the call reports failure.
        if (soldier == null) return false;
        // colour is set before the doll is used, so a garrison emptied by this spawn still leaves
        // the keep its team.
        colour = dollItem.team();
        doll.method_7934(1);
        var facing = method_11010().method_11654(ClayNexusBlock.FACING);
        // Soldiers appear one block in front of the keep, pulled 0.3 back toward it along the
        // facing.
        var at = class_243.method_24955(field_11867.method_10093(facing))
                .method_1023(facing.method_10148() * 0.3, 0, facing.method_10165() * 0.3);
        soldier.setTeam(dollItem.team());
        soldier.setNexusHome(field_11867);
        soldier.method_5808(at.field_1352, at.field_1351, at.field_1350, facing.method_10144(), 0);
        // Each gear slot offers one item; the slot loses it only when equipFromNexus accepts it,
        // so refused gear stays in place.
        for (int slot = GEAR0; slot < GEAR_END; slot++) {
            var gear = items.get(slot);
            if (!gear.method_7960() && soldier.equipFromNexus(gear)) gear.method_7934(1);
        }
        level.method_8649(soldier);

        // Iron-nugget soldiers always go to the guard post, ahead of any lookout or wall post.
        if (soldier.hasUpgrade(SoldierUpgrade.IRON_NUGGET)) {
            soldier.setWatch(field_11867, GUARD_POST);
            raisedToPost = true;
            return leftKeep(level);
        }
        // Only soldiers carrying a throwable are offered a lookout; if all four lookouts are held
        // they fall through to wall posts.
        int lookout = soldier.hasThrowable() ? freeLookout(level, dollItem.team()) : -1;
        if (lookout >= 0) {
            soldier.setWatch(field_11867, lookout);
            raisedToPost = true;
            return leftKeep(level);
        }
        // Door posts are offered only to soldiers that could take an iron nugget; others only get
        // wall sides.
        int watch = freeWatchSide(level, dollItem.team(), soldier.couldTake(SoldierUpgrade.IRON_NUGGET));
        if (watch >= 0) {
            soldier.setWatch(field_11867, watch);
            raisedToPost = true;
            return leftKeep(level);
        }
        // During a last stand a soldier with no free post stays by the keep, with no march order
        // and no mount.
        if (lastStand(level.method_8510())) return leftKeep(level);

        // The march target is MARCH_OUT blocks from the keep's centre along the facing, for
        // example 5 blocks out through the gate.
        soldier.marchOut(class_243.method_24955(field_11867)
                .method_1031(facing.method_10148() * MARCH_OUT, 0, facing.method_10165() * MARCH_OUT));
        var mountDoll = firstLoaded(MOUNTS);
        // A mount doll is used only if the mount entity is made; the new mount takes the soldier's
        // spawn spot and the soldier is set on it.
        if (mountDoll.method_7909() instanceof MountDollItem kind) {
            ClayMountEntity mount = CSEntities.CLAY_MOUNT.method_5883(level);
            if (mount != null) {
                mountDoll.method_7934(1);
                mount.setMount(kind.kind(), kind.variant());
                mount.setNexusHome(field_11867);
                mount.method_5808(at.field_1352, at.field_1351, at.field_1350, facing.method_10144(), 0);
                level.method_8649(mount);
                soldier.method_5804(mount);
            }
        }
        return leftKeep(level);
    }

    /** Swings the doors for a soldier that just came out. */
    private boolean leftKeep(class_3218 level) {
        // Sent on every spawn, on the server and the clients; method_11004 records the door time
        // from it.
        level.method_8427(field_11867, method_11010().method_26204(), EVENT_DOOR, 0);
        method_5431();
        return true;
    }

    /** Throws one of the loaded ammo at a random enemy in range that a clear arc reaches. */
    private void throwAt(class_3218 level, SoldierTeam team) {
        var ammo = items.get(SLOT_AMMO);
        if (ammo.method_7960()) return;
        var from = class_243.method_24955(field_11867).method_1031(0, THROW_FROM, 0);
        // Enemies hidden from the keep's centre are left out before any arc is tried.
        var enemies = level.method_8390(ClaySoldierEntity.class, new class_238(field_11867).method_1014(THROW_RANGE),
                s -> s.method_5805() && s.isEnemyOfTeam(team) && !s.hiddenFrom(class_243.method_24953(field_11867)));
        // A random starting index spreads the fire across enemies; every enemy is still tried in
        // order once from there.
        int start = enemies.isEmpty() ? 0 : level.method_8409().method_43048(enemies.size());
        for (int k = 0; k < enemies.size(); k++) {
            var target = enemies.get((start + k) % enemies.size());
            double dx = target.method_23317() - from.field_1352;
            // Aims at the target's mid-height, so dy is the height from the throw point to the
            // body's middle.
            double dy = target.method_23318() + target.method_17682() / 2f - from.field_1351;
            double dz = target.method_23321() - from.field_1350;
            if (Math.sqrt(dx * dx + dz * dz) < 0.5) continue; // right below the keep
            double[] arc = null;
            double ax = dx, az = dz;
            // Random aim points around the target first, the target itself last.
            for (int tries = 0; tries <= AIM_TRIES && arc == null; tries++) {
                // The square root spreads random points evenly over the disc; on the last try r is
                // 0, so the target itself is aimed at.
                double r = tries < AIM_TRIES ? AIM_SPREAD * Math.sqrt(level.method_8409().method_43058()) : 0;
                double turn = level.method_8409().method_43058() * 2 * Math.PI;
                ax = dx + r * Math.cos(turn);
                az = dz + r * Math.sin(turn);
                double ad = Math.sqrt(ax * ax + az * az);
                // Aim points under 0.5 blocks out give no arc, which lets the loop try again.
                arc = ad < 0.5 ? null : clearArc(level, from, ax / ad, az / ad, ad, dy);
            }
            if (arc == null) continue;
            double angle = arc[0];
            double d = Math.sqrt(ax * ax + az * az);
            var shot = new SoldierProjectile(level, from.field_1352, from.field_1351, from.field_1350,
                    ammo.method_7971(1), team);
            // Direction is the horizontal unit vector times cos(angle) plus sin(angle) upward, at
            // the arc's speed and with no spread.
            shot.method_7485(ax / d * Math.cos(angle), Math.sin(angle), az / d * Math.cos(angle), (float) arc[1], 0);
            level.method_8649(shot);
            level.method_8396(null, field_11867, class_3417.field_14873, class_3419.field_15245, 0.6f, 1.2f);
            method_5431();
            return;
        }
    }

    /** A clear {angle, speed}: the low throw at full speed first, then lobs at each of LOB_SPEEDS. */
    private static double @Nullable [] clearArc(class_1937 level, class_243 from, double ux, double uz, double d,
            double dy) {
        // The flat angle at full speed comes first; NaN means the target is out of reach at that
        // speed.
        double low = launchAngle(d, dy, THROW_SPEED);
        if (!Double.isNaN(low) && clearPath(level, from, ux, uz, low, d, THROW_SPEED)) {
            return new double[] {low, THROW_SPEED};
        }
        for (double speed : LOB_SPEEDS) {
            double lob = lobAngle(d, dy, speed);
            if (!Double.isNaN(lob) && clearPath(level, from, ux, uz, lob, d, speed)) return new double[] {lob, speed};
        }
        return null;
    }

    /** Steps the shot's flight tick by tick and checks nothing blocks it before it covers the distance d. */
    private static boolean clearPath(class_1937 level, class_243 from, double ux, double uz, double angle, double d,
            double speed) {
        // Simulates the flight with gravity 0.03 and drag 0.99 each tick, applied in the order
        // used here, stepping forward until the horizontal distance reaches d.
        double vh = speed * Math.cos(angle);
        double vy = speed * Math.sin(angle);
        double out = 0;
        var at = from;
        for (int tick = 0; tick < 200; tick++) {
            vy -= 0.03;
            vh *= 0.99;
            vy *= 0.99;
            // On the last step f is the fraction of a full step that lands exactly at d, so the
            // final segment ends there and not past it.
            double f = out + vh >= d ? (d - out) / vh : 1.0;
            var next = at.method_1031(ux * vh * f, vy * f, uz * vh * f);
            // A step fails when the ray between points hits something or a box 0.25 blocks in
            // half-size around the new point is not free.
            if (PortClip.clipColliders(level, at, next).method_17783() != class_239.class_240.field_1333
                    || !level.method_8587(null, class_238.method_30048(next, ROUND, ROUND, ROUND))) {
                return false;
            }
            if (f < 1.0) return true;
            at = next;
            out += vh;
        }
        // A flight still short of d after 200 ticks counts as blocked.
        return false;
    }

    static double launchAngle(double d, double dy, double speed) {
        return ThrowArc.launchAngle(d, dy, speed);
    }

    private static double heightAt(double angle, double d, double speed) {
        return ThrowArc.heightAt(angle, d, speed);
    }

    /**
     * The steep angle that lands the shot dy above the start at distance d: find the angle of greatest
     * height, then bisect between it and LOB_MAX. NaN when no such angle exists.
     */
    static double lobAngle(double d, double dy, double speed) {
        // Ternary search over -60 to 89.5 degrees for the angle of greatest height at distance d;
        // 60 rounds shrink the bracket by (2/3) to the 60th power.
        double a = Math.toRadians(-60), b = LOB_MAX;
        for (int i = 0; i < 60; i++) {
            double m1 = a + (b - a) / 3, m2 = b - (b - a) / 3;
            if (heightAt(m1, d, speed) < heightAt(m2, d, speed)) a = m1;
            else b = m2;
        }
        double lo = (a + b) / 2, hi = LOB_MAX;
        // NaN when even the best angle falls short of dy, or when the steepest angle still reaches
        // dy, since then no crossing lies between them.
        if (heightAt(lo, d, speed) < dy || heightAt(hi, d, speed) >= dy) return Double.NaN;
        // Bisection keeps lo at or above dy and hi below it; 40 halvings leave the answer within a
        // tiny fraction of the starting gap.
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            if (heightAt(mid, d, speed) >= dy) lo = mid;
            else hi = mid;
        }
        return (lo + hi) / 2;
    }

    public float wallHealth(int index) {
        return wall[index];
    }

    public boolean hurtKeep(class_3218 level, ClaySoldierEntity attacker, float damage) {
        var team = team();
        // No team, a door already down, or a full blow window makes the hit miss; the caller gets
        // false and nothing changes.
        if (team == null || health <= 0 || !blowLands(level, -1)) return false;
        health -= damage;
        // Each hit that lands pushes lastStandUntil to 100 ticks ahead, so repeated blows keep the
        // last stand going.
        lastStandUntil = level.method_8510() + LAST_STAND;
        if (health > 0 && knocks(level, -1)) {
            level.method_8396(null, field_11867, class_2498.field_11544.method_10596(), class_3419.field_15245,
                    KNOCK_VOLUME, 0.9f + level.method_8409().method_43057() * 0.2f);
        }
        // Health is clamped at 0 and the break sound plays once, since later calls stop at the
        // health <= 0 test.
        if (health <= 0) {
            health = 0;
            level.method_8396(null, field_11867, class_2498.field_11547.method_10595(), class_3419.field_15245,
                    1f, 0.8f);
        }
        showKeep(level);
        method_5431();
        return true;
    }

    public boolean doorBroken() {
        return health <= 0;
    }

    /**
     * Puts a gold-nugget soldier of the team on the roof as king when none holds it, tracks whether the
     * king is up, and marks the king in danger when struck or when an enemy is on the roof.
     */
    private void watchKing(class_3218 level, SoldierTeam team, long now) {
        var king = king(level, team);
        if (king == null) {
            // A candidate is a live, unmounted gold-nugget soldier of the team from this keep,
            // either unposted or standing a wall post here.
            for (var s : level.method_8390(ClaySoldierEntity.class, home(), c -> c.method_5805()
                    && c.getSoldierTeam() == team && !c.method_5765() && c.hasUpgrade(SoldierUpgrade.GOLD_NUGGET)
                    && (c.nexusHome() == null && field_11867.equals(c.homeKeep())
                            || field_11867.equals(c.nexusHome()))
                    && (c.watchKeep() == null || field_11867.equals(c.watchKeep()) && onWalls(c.watchSide())))) {
                // A king taken from this keep's own spawns leaves a gap, so an active keep spawns
                // one soldier to fill it.
                boolean raised = field_11867.equals(s.nexusHome());
                s.setWatch(field_11867, KING_POST);
                king = s;
                if (raised && active) spawnOne(level);
                break;
            }
        }
        // The king counts as up only while it stands on this keep's roof.
        boolean up = king != null && king.place() == Ramparts.Place.KEEP
                && field_11867.equals(king.fortressKeep());
        if (up != kingUp) {
            kingUp = up;
            method_5431();
        }

        if (king != null) {
            // struck holds when method_6065 is set and field_6012 minus method_6117 is under 40.
            boolean struck = king.method_6065() != null && king.field_6012 - king.method_6117() < 40;
            // The roof box is the keep block widened by half a block sideways and one block up and
            // down; any live enemy up there on this keep puts the king in danger.
            boolean onRoof = !level.method_8390(ClaySoldierEntity.class,
                    new class_238(field_11867).method_1009(0.5, 1, 0.5), c -> c.method_5805() && c.isEnemyOfTeam(team)
                    && c.place() == Ramparts.Place.KEEP && field_11867.equals(c.fortressKeep())).isEmpty();
            if (struck || onRoof) dangerUntil = now + DANGER_HOLD;
        }
    }

    /** The team's king, if standing its post on this keep. */
    public @Nullable ClaySoldierEntity king(class_3218 level, SoldierTeam team) {
        for (var s : level.method_8390(ClaySoldierEntity.class, home(),
                c -> c.method_5805() && c.getSoldierTeam() == team
                        && field_11867.equals(c.watchKeep()) && c.watchSide() == KING_POST)) return s;
        return null;
    }

    /** Posts the team's unposted iron-nugget soldiers from this keep as guards. */
    private void watchGuards(class_3218 level, SoldierTeam team) {
        // Runs every ten ticks, so an iron-nugget soldier of this keep that loses its post is
        // posted again within half a second.
        for (var s : level.method_8390(ClaySoldierEntity.class, home(), c -> c.method_5805()
                && c.getSoldierTeam() == team && c.watchKeep() == null && !c.method_5765()
                && c.hasUpgrade(SoldierUpgrade.IRON_NUGGET)
                && (field_11867.equals(c.homeKeep()) || field_11867.equals(c.nexusHome())))) {
            s.setWatch(field_11867, GUARD_POST);
        }
    }

    /** Orders a sally while enemies hold the yard but not the walls. */
    private void watchSally(class_3218 level, SoldierTeam team) {
        boolean enemyInYard = false, enemyOnWalls = false, ownInYard = false;
        // Only soldiers within two blocks of the keep that report this keep as their fortress are
        // looked at.
        for (var s : level.method_8390(ClaySoldierEntity.class, new class_238(field_11867).method_1014(2),
                c -> c.method_5805() && field_11867.equals(c.fortressKeep()))) {
            var place = s.place();
            if (s.isEnemyOfTeam(team)) {
                enemyInYard |= place == Ramparts.Place.YARD;
                enemyOnWalls |= place == Ramparts.Place.WALL;
            } else if (s.getSoldierTeam() == team && place == Ramparts.Place.YARD
                    && (!field_11867.equals(s.watchKeep()) || !onWalls(s.watchSide()))) {
                ownInYard = true;
            }
        }
        // A new sally only starts if none of our own soldiers are already in the yard.
        boolean sally = enemyInYard && !enemyOnWalls && (this.sally || !ownInYard);
        if (sally != this.sally) {
            this.sally = sally;
            method_5431();
        }
        // Saved every check, so enemyInYard reflects the last ten-tick check.
        yardHeld = enemyInYard;
    }

    public boolean enemyInYard() {
        return yardHeld;
    }

    public boolean watchSallies() {
        return sally;
    }

    public boolean kingInDanger(long now) {
        // True only within the DANGER_HOLD ticks before dangerUntil; the unset value
        // Long.MIN_VALUE never passes.
        return now < dangerUntil && now >= dangerUntil - DANGER_HOLD;
    }

    public boolean kingUp() {
        return kingUp;
    }

    public boolean startKeepClimb(long now, int ticks) {
        // Same rule as startClimb, with one timer for the keep itself.
        if (now >= keepClimbing - ticks && now < keepClimbing) return false;
        keepClimbing = now + ticks;
        return true;
    }

    /**
     * With no defenders left and enemies near, starts a CAPTURE_TICKS countdown; when it runs out the
     * keep goes to the captor, or to the most numerous enemy team if the captor is gone.
     */
    private void checkCapture(class_3218 level, SoldierTeam team, long now) {
        var near = new class_238(field_11867).method_1014(CAPTURE_NEAR);
        // The keep counts as defended while dolls remain, a wave is pending, or any live soldier
        // of the team belongs to it, stands a post here or is near.
        boolean defended = count(GARRISON) > 0 || spawnPending > 0 || !level.method_8390(ClaySoldierEntity.class,
                home(), c -> c.method_5805() && c.getSoldierTeam() == team && (field_11867.equals(c.homeKeep())
                        || field_11867.equals(c.nexusHome()) || field_11867.equals(c.watchKeep())
                        || near.method_1006(c.method_19538()))).isEmpty();
        // Enemies near the keep are counted per team so the largest can be picked.
        Map<SoldierTeam, Integer> enemies = new EnumMap<>(SoldierTeam.class);
        for (var s : level.method_8390(ClaySoldierEntity.class, near, c -> c.method_5805() && c.isEnemyOfTeam(team))) {
            enemies.merge(s.getSoldierTeam(), 1, Integer::sum);
        }
        // besieged follows only whether enemies are near, whoever defends.
        besieged = !enemies.isEmpty();
        if (!defended && !enemies.isEmpty()) {
            var most = Collections.max(enemies.entrySet(), Map.Entry.comparingByValue()).getKey();
            // A countdown is running when now lies within CAPTURE_TICKS either side of captureAt;
            // outside that, a new one starts.
            if (captureAt != Long.MIN_VALUE && now >= captureAt - CAPTURE_TICKS && now <= captureAt + CAPTURE_TICKS) {
                if (now >= captureAt) {
                    // The captor named at the start takes the keep if still near; otherwise the
                    // team with most soldiers near takes it.
                    var by = captor != null && enemies.containsKey(captor) ? captor : most;
                    captureAt = Long.MIN_VALUE;
                    captor = null;
                    capture(level, team, by);
                    showKeep(level);
                    method_5431();
                }
            } else {
                // Starting a countdown at tick 1000 sets captureAt to 1200, and capture happens on
                // the first ten-tick check at or after 1200.
                captureAt = now + CAPTURE_TICKS;
                captor = most;
                method_5431();
            }
            return;
        }
        // A defended keep or an empty field cancels any countdown in progress.
        if (captureAt != Long.MIN_VALUE) {
            captureAt = Long.MIN_VALUE;
            captor = null;
            method_5431();
        }
    }

    /** Seconds left until capture, or -1 when no capture is running. */
    public int captureSeconds(long now) {
        if (captureAt == Long.MIN_VALUE || now > captureAt || now < captureAt - CAPTURE_TICKS) return -1;
        // With 199 ticks left this gives ceil(9.95) = 10; the floor of 1 keeps a last partial
        // second from showing 0.
        return Math.max(1, (int) Math.ceil((captureAt - now) / 20.0));
    }

    public @Nullable SoldierTeam captor() {
        return captor;
    }

    private void capture(class_3218 level, SoldierTeam lost, SoldierTeam by) {
        // Soldiers are sent in before colour changes, selected by the new team.
        sendInArmy(level, by);
        // Every standing ladder is broken, so the new owner starts with clear walls.
        for (int side = 0; side < 4; side++) {
            if (ladderUp(side)) breakLadder(level, side);
        }
        colour = by;
        active = true;
        lastStandUntil = Long.MIN_VALUE;
        sally = false;
        // The new owner gets a full keep, with the last stand and any wave cleared.
        health = KEEP_MAX;
        spawnPending = 0;
        var centre = class_243.method_24953(field_11867);
        var message = class_2561.method_43469("message.claysoldiers.nexus.captured", teamName(by), teamName(lost));
        for (class_3222 player : level.method_18456()) {
            // Players within 48 blocks of the centre see the message; squared distances avoid a
            // square root.
            if (player.method_5707(centre) < 48 * 48) PortPlayers.sendOverlayMessage(player, message);
        }
        level.method_14199(PortParticles.dust(by.colour(), 1f), centre.field_1352, centre.field_1351 + 0.3,
                centre.field_1350, 30, 0.4, 0.3, 0.4, 0);
        level.method_8396(null, field_11867, class_3417.field_17265, class_3419.field_15245, 1f, 1f);
    }

    /** Sends the capturing team's free soldiers nearby into the keep, unless they are nearer their own home keep. */
    private void sendInArmy(class_3218 level, SoldierTeam by) {
        var centre = class_243.method_24953(field_11867);
        // Only unposted, leaderless, non-king soldiers of the captor within ARMY_NEAR are sent,
        // and not those closer to a home keep of their own.
        for (var s : level.method_8390(ClaySoldierEntity.class, new class_238(field_11867).method_1014(ARMY_NEAR),
                c -> c.method_5805() && c.getSoldierTeam() == by && !c.isEnemyOfTeam(by) && c.rallyLeader() == null
                        && c.watchKeep() == null && !c.hasUpgrade(SoldierUpgrade.GOLD_NUGGET)
                        && c.method_5707(centre) < ARMY_NEAR * ARMY_NEAR && !atHomeElsewhere(c, centre))) {
            s.setEnterKeep(field_11867);
        }
    }

    private boolean atHomeElsewhere(ClaySoldierEntity s, class_243 centre) {
        var home = s.homeKeep();
        // A soldier with no home keep, or whose home is this keep, is never at home elsewhere.
        return home != null && !home.equals(field_11867)
                && s.method_5707(class_243.method_24953(home)) < s.method_5707(centre);
    }

    /** Calls the keep's soldiers back inside (the king and guards stay) and stands the keep down. */
    public int recall(class_3218 level) {
        var team = team();
        if (team == null) return 0;
        int called = 0;
        for (var s : level.method_8390(ClaySoldierEntity.class, home(),
                c -> c.method_5805() && c.getSoldierTeam() == team && !c.isEnemyOfTeam(team)
                        && (field_11867.equals(c.nexusHome()) || field_11867.equals(c.homeKeep())
                                || field_11867.equals(c.watchKeep())))) {
            // Soldiers at the king or guard post here stay; all others of the team tied to this
            // keep are sent in.
            boolean stays = field_11867.equals(s.watchKeep())
                    && (s.watchSide() == KING_POST || s.watchSide() == GUARD_POST);
            if (!stays) {
                s.setEnterKeep(field_11867);
                called++;
            }
        }
        // The keep stands down after the call, whether or not anyone was sent in.
        active = false;
        spawnPending = 0;
        showKeep(level);
        method_5431();
        return called;
    }

    private boolean armyEntering(class_3218 level) {
        // Any live soldier within 32 blocks heading into this keep holds back the next wave.
        return !level.method_8390(ClaySoldierEntity.class, new class_238(field_11867).method_1014(32),
                s -> s.method_5805() && field_11867.equals(s.enterKeep())).isEmpty();
    }

    /** Turns a soldier entering the keep (and its mount) back into items; what doesn't fit is dropped. */
    public void takeIn(class_3218 level, ClaySoldierEntity soldier) {
        List<class_1799> brought = new ArrayList<>();
        // The soldier always returns one doll of its own team, plus whatever gear keptGear
        // reports.
        brought.add(new class_1799(CSItems.dollFor(soldier.getSoldierTeam())));
        brought.addAll(soldier.keptGear());
        if (soldier.method_5854() instanceof ClayMountEntity mount) {
            brought.addAll(mount.takenIn());
            // The mount's items are added and the mount itself removed along with its rider.
            mount.method_31472();
        }
        for (var stack : brought) {
            var left = stow(stack);
            if (!left.method_7960()) {
                // Anything stow could not fit is dropped just above where the soldier stood.
                class_1264.method_5449(level, soldier.method_23317(), soldier.method_23318() + 0.2,
                        soldier.method_23321(), left);
            }
        }
        level.method_14199(PortParticles.dust(soldier.getSoldierTeam().colour(), 0.6f), soldier.method_23317(),
                soldier.method_23318() + 0.2, soldier.method_23321(), 8, 0.1, 0.1, 0.1, 0);
        soldier.method_31472();
        method_5431();
    }

    /** Puts a stack in its slots, topping up matching stacks first, then empty slots; returns the rest. */
    private class_1799 stow(class_1799 stack) {
        // Soldier dolls go to garrison slots, mount dolls to mount slots, and anything else to the
        // gear slots.
        List<Integer> slots = new ArrayList<>();
        if (stack.method_7909() instanceof SoldierDollItem) {
            for (int slot : GARRISON) slots.add(slot);
        } else if (stack.method_7909() instanceof MountDollItem) {
            for (int slot : MOUNTS) slots.add(slot);
        } else {
            for (int slot = GEAR0; slot < GEAR_END; slot++) slots.add(slot);
        }
        // Works on a copy, so the caller's stack is left as it was and the return value is only
        // the remainder.
        var left = stack.method_7972();
        // The first pass tops up slots that hold items, the second fills empty ones, so matching
        // stacks merge before new slots are used.
        for (boolean empty : new boolean[] {false, true}) {
            for (int slot : slots) {
                var there = items.get(slot);
                // The team-aware allowed reads the live items, so a doll of a team other than the
                // garrison's is refused and returned as left over.
                if (left.method_7960() || there.method_7960() != empty
                        || !allowed(slot, left, i -> items.get(i))) continue;
                if (empty) {
                    // An empty slot takes up to one full stack, so a stack larger than that splits
                    // over several slots.
                    items.set(slot, left.method_7971(Math.min(left.method_7947(), left.method_7914())));
                } else if (class_1799.method_31577(there, left)) {
                    // Room is capped at 64 as well as the item's own limit; a stack of 60 with
                    // limit 64 takes 4 more.
                    int room = Math.min(there.method_7914(), 64) - there.method_7947();
                    // The amount is split off the remainder, so left shrinks by exactly what the
                    // slot gained.
                    if (room > 0) there.method_7933(left.method_7971(room).method_7947());
                }
            }
        }
        return left;
    }

    /** At most one knock sound per section (or the keep, index -1) every KNOCK_GAP ticks. */
    private boolean knocks(class_1937 level, int index) {
        long now = level.method_8510();
        long last = index < 0 ? keepSoundAt : soundAt[index];
        // A knock is refused only when the last one was less than KNOCK_GAP ticks ago; a stored
        // time in the future doesn't block.
        if (now >= last && now - last < KNOCK_GAP) return false;
        if (index < 0) keepSoundAt = now;
        else soundAt[index] = now;
        return true;
    }

    public boolean blowReady(class_1937 level, int index) {
        long now = level.method_8510();
        int recent = 0;
        // Index -1 maps to row 8, the keep; entries older than the window, or in the future, are
        // not counted.
        for (long at : blowsAt[index < 0 ? 8 : index]) {
            if (now >= at && now - at < BLOW_WINDOW) recent++;
        }
        return recent < HACKERS;
    }

    /** Records a blow in place of the oldest one, if the section can take another now. */
    private boolean blowLands(class_1937 level, int index) {
        if (!blowReady(level, index)) return false;
        var row = blowsAt[index < 0 ? 8 : index];
        long now = level.method_8510();
        int oldest = 0;
        for (int i = 1; i < row.length; i++) {
            // An entry dated in the future is replaced first; otherwise the smallest past time
            // goes.
            if (row[i] > now || row[i] < row[oldest] && row[oldest] <= now) oldest = i;
        }
        row[oldest] = now;
        return true;
    }

    public boolean hurtWall(class_3218 level, int index, float damage) {
        // A broken section takes no more blows, and a full blow window makes the hit miss.
        if (wall[index] <= 0 || !blowLands(level, index)) return false;
        // Damage never drives a section below 0.
        wall[index] = Math.max(0, wall[index] - damage);
        var at = Fortress.sectionPos(field_11867, index);
        if (wall[index] <= 0) {
            level.method_8396(null, at, class_2498.field_11547.method_10595(), class_3419.field_15245, 1f, 0.8f);
        } else if (knocks(level, index)) {
            level.method_8396(null, at, class_2498.field_11547.method_10596(), class_3419.field_15245, KNOCK_VOLUME,
                    0.9f + level.method_8409().method_43057() * 0.2f);
        }
        // showSection may also break a ladder when this blow broke the wall.
        showSection(level, index);
        method_5431();
        return true;
    }

    public void repairKeep(class_1657 player, class_1799 clay) {
        if (!(field_11863 instanceof class_3218 level)) return;
        health = Math.min(KEEP_MAX, health + REPAIR_CLAY);
        // The clay is used up unless the player's field_7477 flag is set.
        if (!player.method_31549().field_7477) clay.method_7934(1);
        level.method_8396(null, field_11867, class_2498.field_11544.method_10598(), class_3419.field_15245, 1f, 1f);
        PortPlayers.sendOverlayMessage(player, class_2561.method_43469("message.claysoldiers.nexus.repaired_keep",
                (int) Math.ceil(health), (int) KEEP_MAX));
        showKeep(level);
        method_5431();
    }

    public void repairWall(class_1657 player, int index, class_1799 sticks) {
        if (!(field_11863 instanceof class_3218 level)) return;
        // A full section refuses repair and reports it, keeping the sticks.
        if (wall[index] >= WALL_MAX) {
            PortPlayers.sendOverlayMessage(player, class_2561.method_43471("message.claysoldiers.nexus.whole"));
            return;
        }
        // A broken section is only raised again when no creature would end up inside the block.
        if (wall[index] <= 0 && inTheWay(level, index)) {
            PortPlayers.sendOverlayMessage(player, class_2561.method_43471("message.claysoldiers.nexus.in_the_way"));
            return;
        }
        // Each stick adds 40; a section at 380 is capped at 400.
        wall[index] = Math.min(WALL_MAX, wall[index] + REPAIR_STICK);
        if (!player.method_31549().field_7477) sticks.method_7934(1);
        var at = Fortress.sectionPos(field_11867, index);
        level.method_8396(null, at, class_2498.field_11547.method_10598(), class_3419.field_15245, 1f, 1f);
        PortPlayers.sendOverlayMessage(player, class_2561.method_43469("message.claysoldiers.nexus.repaired_wall",
                (int) Math.ceil(wall[index]), (int) WALL_MAX));
        showSection(level, index);
        method_5431();
    }

    /** Mending by soldiers; a broken section can't be raised while someone stands in it. */
    public boolean mendWall(class_3218 level, int index, float amount) {
        // Same rules as repairWall, with no message; false tells the soldier nothing was mended.
        if (wall[index] >= WALL_MAX || wall[index] <= 0 && inTheWay(level, index)) return false;
        wall[index] = Math.min(WALL_MAX, wall[index] + amount);
        var at = Fortress.sectionPos(field_11867, index);
        // The completion sound plays when this call brings the section to full; otherwise a knock
        // may sound.
        if (wall[index] >= WALL_MAX) {
            level.method_8396(null, at, class_2498.field_11547.method_10598(), class_3419.field_15245, 0.5f, 1f);
        } else if (knocks(level, index)) {
            level.method_8396(null, at, class_2498.field_11547.method_10596(), class_3419.field_15245, KNOCK_VOLUME, 1f);
        }
        showSection(level, index);
        method_5431();
        return true;
    }

    private boolean inTheWay(class_3218 level, int index) {
        var at = Fortress.sectionPos(field_11867, index);
        // Living entities within half a block of the section's block space are each tested.
        for (class_1309 body : level.method_18467(class_1309.class, new class_238(at).method_1014(0.5))) {
            if (wouldEnclose(level, index, body)) return true;
        }
        return false;
    }

    /** Whether raising the section's block would shut the body inside its collision shape. */
    public boolean wouldEnclose(class_3218 level, int index, class_1297 body) {
        var at = Fortress.sectionPos(field_11867, index);
        var state = level.method_8320(at);
        class_2680 raised;
        if (state.method_27852(CSBlocks.NEXUS_WALL)) {
            // The shape is taken from the block at DAMAGE stage 1, the shape the section would
            // have once raised.
            raised = state.method_11657(NexusWallBlock.DAMAGE, 1);
        } else if (state.method_27852(CSBlocks.NEXUS_GATE)) {
            raised = state.method_11657(NexusGateBlock.DAMAGE, 1);
        } else {
            // With neither block there, the space is treated as occupied, so no rebuild is
            // allowed.
            return true;
        }
        for (var box : raised.method_26194(level, at, class_3726.method_16195(body)).method_1090()) {
            // Each shape box is moved to the section's position and tested against the body's box.
            if (box.method_996(at).method_994(body.method_5829())) return true;
        }
        return false;
    }

    /** Brings the keep block's damage stage and active look in line. */
    private void showKeep(class_1937 level) {
        // Health 150 is below 266.67 but not below 133.33, so the keep shows stage 1.
        int stage = health < 133.33333f ? 2 : health < 266.66666f ? 1 : 0;
        var state = method_11010();
        if (state.method_11654(ClayNexusBlock.DAMAGE) != stage || state.method_11654(ClayNexusBlock.ACTIVE) != active) {
            level.method_8652(field_11867, state.method_11657(ClayNexusBlock.DAMAGE, stage)
                    .method_11657(ClayNexusBlock.ACTIVE, active), 3);
        }
    }

    /** Brings a wall section's block in line with its health; a broken wall drops its ladder. */
    private void showSection(class_1937 level, int index) {
        // Stage 2 at 0, stage 1 below 200, stage 0 otherwise; a section at 150 shows stage 1.
        int stage = wall[index] <= 0 ? 2 : wall[index] < WALL_MAX / 2 ? 1 : 0;
        var at = Fortress.sectionPos(field_11867, index);
        // Only indexes 0 to 3 carry ladders, and breaking one needs the server level.
        if (stage == 2 && index < 4 && ladderUp(index) && level instanceof class_3218 server) {
            breakLadder(server, index);
        }
        var state = level.method_8320(at);
        // Whether this section is the one opposite the gate; the wall block shows its postern look
        // from it.
        boolean postern = index == posternSide();
        if (state.method_27852(CSBlocks.NEXUS_WALL) && (state.method_11654(NexusWallBlock.DAMAGE) != stage
                || state.method_11654(NexusWallBlock.POSTERN) != postern)) {
            level.method_8652(at, state.method_11657(NexusWallBlock.DAMAGE, stage)
                    .method_11657(NexusWallBlock.POSTERN, postern), 3);
        } else if (state.method_27852(CSBlocks.NEXUS_GATE) && state.method_11654(NexusGateBlock.DAMAGE) != stage) {
            level.method_8652(at, state.method_11657(NexusGateBlock.DAMAGE, stage), 3);
        }
    }

    public void toggle(@Nullable class_1657 player) {
        // Switching off is always allowed; switching on needs a team, else the player is told a
        // doll is missing.
        if (!active && team() == null) {
            if (player != null) {
                PortPlayers.sendOverlayMessage(player, class_2561.method_43471("message.claysoldiers.nexus.no_doll"));
            }
            return;
        }
        active = !active;
        if (field_11863 != null) showKeep(field_11863);
        method_5431();
    }

    public boolean standDown() {
        // Returns whether anything changed, so callers can tell an already-idle keep.
        if (!active) return false;
        active = false;
        spawnPending = 0;
        if (field_11863 != null) showKeep(field_11863);
        method_5431();
        return true;
    }

    public void toggleThrowing() {
        throwing = !throwing;
        method_5431();
    }

    /** A rising redstone signal toggles the keep. */
    public void redstone(boolean signal, @Nullable class_1657 player) {
        // Only a rising edge toggles, so holding the signal doesn't flip the keep each update.
        if (signal && !powered) toggle(player);
        if (signal != powered) {
            powered = signal;
            method_5431();
        }
    }

    @Override
    public class_2561 method_5476() {
        var team = team();
        // The title names the team when there is one.
        return team == null ? class_2561.method_43471("container.claysoldiers.clay_nexus")
                : class_2561.method_43469("container.claysoldiers.clay_nexus.team", teamName(team));
    }

    @Override
    public @Nullable class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player) {
        // The menu shares this keep's inventory and data view, so its slots show the live items.
        return new KeepMenu(containerId, inventory, this.inventory, data, this);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        var input = ValueInput.of(tag);
        // A fresh list, so slots missing from the save load as empty.
        items = class_2371.method_10213(SLOTS, class_1799.field_8037);
        ContainerHelper.loadAllItems(input, items);
        active = input.getBooleanOr("Active", false);
        powered = input.getBooleanOr("Powered", false);
        throwing = input.getBooleanOr("Throwing", true);
        recallPending = input.getBooleanOr("Recall", false);
        // Stored health is scaled by KEEP_MAX over the saved maximum; a save with Health 400 and
        // KeepMax 400 scales by 1.
        health = Math.min(KEEP_MAX,
                input.getFloatOr("Health", KEEP_MAX) * (KEEP_MAX / input.getIntOr("KeepMax", OLD_KEEP_MAX)));
        spawnPending = input.getIntOr("Pending", 0);
        wavePosted = input.getIntOr("WavePosted", 0);
        // An unknown or missing colour id leaves colour null.
        String colour = input.getStringOr("Colour", "");
        this.colour = null;
        for (var team : SoldierTeam.all()) {
            if (team.id().equals(colour)) this.colour = team;
        }
        var loaded = garrisonTeam(items::get);
        // A loaded garrison overrides the saved colour.
        if (loaded != null) this.colour = loaded;
        int[] tenths = input.getIntArray("Wall").orElse(null);
        // Saves without WallMax scale by 400 / 40 = 10.
        float scale = WALL_MAX / input.getIntOr("WallMax", OLD_WALL_MAX);
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            // Values are tenths; a stored 200 with scale 10 gives 200 / 10 * 10 = 200 health.
            // Missing entries load as full.
            wall[i] = tenths != null && i < tenths.length ? Math.min(WALL_MAX, tenths[i] / 10f * scale) : WALL_MAX;
        }
        int[] ladders = input.getIntArray("Ladders").orElse(null);
        for (int i = 0; i < ladder.length; i++) {
            // Ladders are stored in tenths with no rescaling; missing entries mean no ladder.
            ladder[i] = ladders != null && i < ladders.length ? ladders[i] / 10f : 0;
        }
        // Capture time and captor are reloaded so a running countdown carries on; the other timers
        // start unset.
        captureAt = input.getLongOr("CaptureAt", Long.MIN_VALUE);
        String by = input.getStringOr("Captor", "");
        captor = null;
        for (var team : SoldierTeam.all()) {
            if (team.id().equals(by)) captor = team;
        }
        kingUp = input.getBooleanOr("KingUp", false);
        sally = input.getBooleanOr("Sally", false);
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        var output = ValueOutput.of(tag);
        ContainerHelper.saveAllItems(output, items, true);
        output.putBoolean("Active", active);
        output.putBoolean("Powered", powered);
        output.putBoolean("Throwing", throwing);
        output.putFloat("Health", health);
        output.putInt("KeepMax", (int) KEEP_MAX);
        output.putInt("Pending", spawnPending);
        output.putInt("WavePosted", wavePosted);
        // colour is written only when set, so an absent key loads back as null.
        if (colour != null) output.putString("Colour", colour.id());
        // Wall and ladder health are stored in tenths.
        int[] tenths = new int[8];
        // Rounded to tenths, so a section at 123.456 saves as 1235 and reloads as 123.5.
        for (int i = 0; i < tenths.length; i++) tenths[i] = Math.round(wall[i] * 10f);
        output.putIntArray("Wall", tenths);
        output.putInt("WallMax", (int) WALL_MAX);
        int[] ladders = new int[ladder.length];
        for (int i = 0; i < ladders.length; i++) ladders[i] = Math.round(ladder[i] * 10f);
        output.putIntArray("Ladders", ladders);
        output.putLong("CaptureAt", captureAt);
        if (captor != null) output.putString("Captor", captor.id());
        output.putBoolean("KingUp", kingUp);
        output.putBoolean("Sally", sally);
    }

    /** Also sends the change to clients. */
    @Override
    public void method_5431() {
        super.method_5431();
        // On the server a block update is also sent, so clients get the change.
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        // The chunk data for clients is the block entity's full saved data.
        return method_38244();
    }

    @Override
    public boolean method_11004(int id, int param) {
        if (id == EVENT_DOOR) {
            // Records when the doors last swung, for clients to read through doorOpenedAt.
            if (field_11863 != null) doorOpenedAt = field_11863.method_8510();
            return true;
        }
        return super.method_11004(id, param);
    }

    /** Drops the contents and removes the keep's wall and gate sections. */
    @Override
    public void preRemoveSideEffects(class_2338 pos, class_2680 state) {
        if (field_11863 == null) return;
        // Drops all thirteen slots at the keep's position before the walls go.
        class_1264.method_17349(field_11863, pos, items);
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            var at = Fortress.sectionPos(pos, i);
            var section = field_11863.method_8320(at);
            if (section.method_27852(CSBlocks.NEXUS_WALL) || section.method_27852(CSBlocks.NEXUS_GATE)) {
                // Each wall or gate section is removed; other blocks in those spots are left.
                field_11863.method_8650(at, false);
            }
        }
        // Leaves the registry so nothing finds a keep that is gone.
        NexusRegistry.remove(field_11863, pos);
    }

    @Override
    public void method_11012() {
        // Runs on every removal path, so the registry is cleared even without
        // preRemoveSideEffects.
        if (field_11863 != null) NexusRegistry.remove(field_11863, field_11867);
        super.method_11012();
    }

    @Override
    public class_2596 method_38235() {
        return getUpdatePacket();
    }

    /**
     * Wraps the keep's items; every change goes through method_5431, which reapplies the team and
     * active rules.
     */
    private final class KeepInventory implements class_1263 {
        @Override
        public int method_5439() {
            return SLOTS;
        }

        @Override
        public boolean method_5442() {
            return items.stream().allMatch(class_1799::method_7960);
        }

        @Override
        public class_1799 method_5438(int slot) {
            return items.get(slot);
        }

        @Override
        public class_1799 method_5434(int slot, int count) {
            // Taking part of a stack marks the keep changed, so a removed doll may stand it down.
            var taken = ContainerHelper.removeItem(items, slot, count);
            method_5431();
            return taken;
        }

        @Override
        public class_1799 method_5441(int slot) {
            // Taking a whole slot doesn't call method_5431 here.
            return ContainerHelper.takeItem(items, slot);
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            items.set(slot, stack);
            method_5431();
        }

        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            // Checks against this inventory's own slots, so the garrison team rule sees the
            // current contents.
            return allowed(slot, stack, this::method_5438);
        }

        /** Takes the colour of a loaded garrison; an emptied keep with no team stands down. */
        @Override
        public void method_5431() {
            var keep = ClayNexusBlockEntity.this;
            var loaded = garrisonTeam(keep.items::get);
            if (loaded != null) keep.colour = loaded;
            // A keep whose garrison no longer gives it any team switches off, and only the server
            // updates the block look.
            if (keep.team() == null && keep.active) {
                keep.active = false;
                if (keep.field_11863 != null && !keep.field_11863.method_8608()) keep.showKeep(keep.field_11863);
            }
            keep.method_5431();
        }

        @Override
        public boolean method_5443(class_1657 player) {
            return class_1263.method_49105(ClayNexusBlockEntity.this, player);
        }

        @Override
        public void method_5448() {
            // Empties every slot without calling method_5431.
            items.clear();
        }
    }
}
