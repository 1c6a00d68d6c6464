/*
 * Dispenses a disruptor by clearing a box around the block in front of the dispenser through
 * DisruptorItem.clear, then wearing the stack by one and playing a sound only when something was
 * cleared.
 */
package com.zenlalix.claysoldiers.item;

import net.minecraft.class_1799;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_238;
import net.minecraft.class_2969;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** A disruptor in a dispenser clears the area in front of it, spending durability only when something was cleared. */
public class DisruptorDispenseBehavior extends class_2969 {

    @Override
    protected class_1799 method_10135(class_2342 source, class_1799 stack) {
        class_3218 level = source.method_10207();
        class_2338 spot = source.method_10122().method_10093(source.method_10120().method_11654(class_2315.field_10918));
        double radius = stack.method_7909() instanceof DisruptorItem disruptor ? disruptor.radius() : 0.0;
        // The one-block box grows by the radius on each side, so a radius of 2 gives a 5 by 5 by 5
        // box, and a stack that is not a DisruptorItem searches just the front block.
        class_238 area = new class_238(spot).method_1014(radius);
        boolean spent = DisruptorItem.clear(level, area, null) > 0;

        method_27955(spent);
        if (spent) {
            // A true result means this damage broke the item, so the stack is emptied.
            if (stack.method_7970(1, level.method_8409(), null)) stack.method_7939(0);
            level.method_8396(null, spot, class_3417.field_15102, class_3419.field_15245, 0.6f, 1.6f);
        }
        return stack;
    }
}
