/*
 * Builds the keep's menu: thirteen loadout slots over a shared container, placed at
 * KeepScreenLayout coordinates, then the player's standard inventory slots, plus an integer data
 * block read by the accessor methods. Button ids are passed to the block entity when one was
 * supplied. Quick moves carry stacks between the keep slots and the slots added after them. The
 * two-argument constructor builds a fresh container and data of the right sizes with no block
 * entity, so buttons do nothing through it.
 */
package com.zenlalix.claysoldiers.menu;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.port.PortMenus;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import org.jspecify.annotations.Nullable;

public class KeepMenu extends class_1703 {
    private static final int SLOTS = 13;

    private final class_1263 keep;
    private final class_3913 data;
    private final @Nullable ClayNexusBlockEntity entity;

    /**
     * With a null entity, method_7604 refuses every button id, so this form only mirrors contents
     * and data.
     */
    public KeepMenu(int containerId, class_1661 inventory) {
        this(containerId, inventory, new class_1277(SLOTS), new class_3919(ClayNexusBlockEntity.DATA_COUNT), null);
    }

    public KeepMenu(int containerId, class_1661 inventory, class_1263 keep, class_3913 data,
                    @Nullable ClayNexusBlockEntity entity) {
        super(CSBlocks.KEEP_MENU, containerId);
        this.method_17359(keep, SLOTS);
        this.method_17361(data, ClayNexusBlockEntity.DATA_COUNT);
        this.keep = keep;
        this.data = data;
        this.entity = entity;

        // Each keep index takes the first rule it matches: position in GARRISON, position in
        // MOUNTS, the ammo slot, otherwise gear. For example, an index at position 2 of GARRISON
        // sits at garrisonX(2)=8+2*18=44 and garrisonY(2)=20.
        for (int index = 0; index < SLOTS; index++) {
            int garrison = indexOf(ClayNexusBlockEntity.GARRISON, index);
            int mount = indexOf(ClayNexusBlockEntity.MOUNTS, index);
            if (garrison >= 0) {
                this.method_7621(new LoadoutSlot(keep, index, KeepScreenLayout.garrisonX(garrison),
                        KeepScreenLayout.garrisonY(garrison), 64));
            } else if (mount >= 0) {
                this.method_7621(new LoadoutSlot(keep, index, KeepScreenLayout.mountX(mount), KeepScreenLayout.MOUNT_Y,
                        64));
            } else if (index == ClayNexusBlockEntity.SLOT_AMMO) {
                this.method_7621(new LoadoutSlot(keep, index, KeepScreenLayout.AMMO_X, KeepScreenLayout.AMMO_Y, 1));
            } else {
                // Every remaining index is taken as gear, offset from GEAR0. For example, gear 4
                // gives gearX=98+(4%3)*18=116 and gearY=20+(4/3)*18=38, the second row of the
                // three-column bag.
                int gear = index - ClayNexusBlockEntity.GEAR0;
                this.method_7621(new LoadoutSlot(keep, index, KeepScreenLayout.gearX(gear), KeepScreenLayout.gearY(gear),
                        99));
            }
        }
        PortMenus.addStandardInventorySlots(this::method_7621, inventory,
                KeepScreenLayout.INVENTORY_X, KeepScreenLayout.INVENTORY_Y);
        this.method_17360(data);
    }

    /**
     * The cap passed in is 64 for garrison and mount slots, 1 for ammo and 99 for gear. Placement
     * goes through ClayNexusBlockEntity.allowed with this slot's index and a lookup into the same
     * container, so one slot's rule can depend on another slot's contents.
     */
    private static final class LoadoutSlot extends class_1735 {
        private final int max;

        LoadoutSlot(class_1263 container, int index, int x, int y, int max) {
            super(container, index, x, y);
            this.max = max;
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return ClayNexusBlockEntity.allowed(this.method_34266(), stack, this.field_7871::method_5438);
        }

        @Override
        public int method_7675() {
            return max;
        }

        @Override
        public int method_7676(class_1799 stack) {
            // Takes the smaller of the slot cap and the stack's own limit, so the ammo slot holds
            // one item whatever the stack allows.
            return Math.min(max, stack.method_7914());
        }
    }

    /**
     * Data entries 0 to 4 are read as health, max health, active flag, team and throwing flag,
     * with walls from entry 5. The block entity must fill them in that order.
     */
    public int health() { return data.method_17390(0); }

    public int maxHealth() { return data.method_17390(1); }

    public boolean active() { return data.method_17390(2) != 0; }

    public int team() { return data.method_17390(3); }

    public boolean throwing() { return data.method_17390(4) != 0; }

    /** Each wall's value for the structural pips. */
    public int wall(int index) { return data.method_17390(5 + index); }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Without a block entity there is nothing to act on, so every id is refused.
        if (entity == null) {
            return false;
        }
        switch (id) {
            case 0 -> entity.toggle(player);
            case 1 -> entity.toggleThrowing();
            case 2 -> {
                // Recall only runs when the player's level is a class_3218. Otherwise id 2 still
                // returns true and does nothing.
                if (player.method_37908() instanceof class_3218 level) {
                    entity.recall(level);
                }
            }
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return keep.method_5443(player);
    }

    /**
     * Linear search that returns the first position of target in slots, or -1 when it is absent.
     */
    private static int indexOf(int[] slots, int target) {
        for (int index = 0; index < slots.length; index++) {
            if (slots[index] == target) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Works on the live stack in the slot and keeps a copy to return and to compare against.
        // An empty result tells the caller that nothing moved.
        class_1799 clicked = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 stack = slot.method_7677();
            clicked = stack.method_7972();
            // Keep slots move into indices 13 through 48, with true as the last argument. Any
            // other slot moves into keep slots 0 to 12.
            if (slotIndex < SLOTS) {
                if (!method_7616(stack, SLOTS, 49, true)) {
                    return class_1799.field_8037;
                }
            } else if (!method_7616(stack, 0, SLOTS, false)) {
                return class_1799.field_8037;
            }

            if (stack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // An unchanged method_7947 value against the copy means nothing was transferred, so
            // empty is returned before method_7667 is called.
            if (stack.method_7947() == clicked.method_7947()) {
                return class_1799.field_8037;
            }

            slot.method_7667(player, stack);
        }
        return clicked;
    }
}
