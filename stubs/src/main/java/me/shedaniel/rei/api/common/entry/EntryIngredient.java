// Stand-in for REI's entry ingredient: the stacks one slot cycles through.
package me.shedaniel.rei.api.common.entry;

import java.util.List;

import net.minecraft.class_1799;

public record EntryIngredient(List<class_1799> stacks) {
}
