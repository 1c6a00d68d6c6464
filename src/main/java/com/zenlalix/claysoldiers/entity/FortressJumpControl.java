package com.zenlalix.claysoldiers.entity;

import com.zenlalix.claysoldiers.CSBlocks;

import net.minecraft.class_1308;
import net.minecraft.class_1334;
import net.minecraft.class_2680;

/**
 * A jump control that does not jump while the mob stands in a nexus gate, nexus wall or clay
 * nexus block.
 */
public class FortressJumpControl extends class_1334 {
    private final class_1308 mob;

    public FortressJumpControl(class_1308 mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public void method_6233() {
        // Only the block at method_24515 is checked; fortress blocks anywhere else do not stop a
        // jump.
        class_2680 in = this.mob.method_37908().method_8320(this.mob.method_24515());
        if (in.method_27852(CSBlocks.NEXUS_GATE)
            || in.method_27852(CSBlocks.NEXUS_WALL)
            || in.method_27852(CSBlocks.CLAY_NEXUS)) {
            return; // no jumping on the fortress's own blocks
        }
        // Anywhere else the base jump runs unchanged.
        super.method_6233();
    }
}
