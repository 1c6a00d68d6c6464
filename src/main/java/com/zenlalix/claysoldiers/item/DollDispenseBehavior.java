/*
 * Dispenses a soldier or mount doll by standing one figure on the block in front of the dispenser,
 * and takes one item only when a figure was placed; other items, or a failed spawn, leave the
 * stack untouched.
 */
package com.zenlalix.claysoldiers.item;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_3218;
import net.minecraft.class_5712;

/** Shared dispense behavior for dolls: instead of dropping the item, place a standing figure. */
public class DollDispenseBehavior extends class_2347 {

    @Override
    protected class_1799 method_10135(class_2342 source, class_1799 stack) {
        class_3218 level = source.method_10207();
        class_2350 facing = source.method_10120().method_11654(class_2315.field_10918);
        class_2338 front = source.method_10122().method_10093(facing);
        double y = front.method_10264();
        // Unless the dispenser fires upward, the figure is lifted onto the top of the front
        // block's collision shape: a bottom slab, whose top is 0.5, gives y = block y + 0.5, and
        // an empty shape leaves y at the block's floor.
        if (facing != class_2350.field_11036) {
            class_265 shape = level.method_8320(front).method_26220(level, front);
            if (!shape.method_1110()) y += shape.method_1105(class_2350.class_2351.field_11052);
        }

        class_1297 placed = null;
        if (stack.method_7909() instanceof SoldierDollItem doll) {
            placed = SoldierDollItem.place(level, doll.team(),
                    front.method_10263() + 0.5, y, front.method_10260() + 0.5);
        } else if (stack.method_7909() instanceof MountDollItem mountDoll) {
            placed = MountDollItem.place(level, mountDoll.kind(), mountDoll.variant(),
                    front.method_10263() + 0.5, y, front.method_10260() + 0.5);
        }

        // When nothing was placed, nothing is consumed and no game event fires.
        if (placed == null) return stack;
        stack.method_7934(1);
        level.method_33596(null, class_5712.field_28738, source.method_10122());
        return stack;
    }
}
