// Stand-in for REI's information display: a name and lines of text over some entries.
package me.shedaniel.rei.plugin.common.displays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.class_2561;

public class DefaultInformationDisplay {
	private final EntryIngredient entries;
	private final class_2561 name;
	private final List<class_2561> lines = new ArrayList<>();

	protected DefaultInformationDisplay(EntryIngredient entries, class_2561 name) {
		this.entries = entries;
		this.name = name;
	}

	public static DefaultInformationDisplay createFromEntries(EntryIngredient entries, class_2561 name) {
		return new DefaultInformationDisplay(entries, name);
	}

	public DefaultInformationDisplay lines(Collection<class_2561> lines) {
		this.lines.addAll(lines);
		return this;
	}

	public EntryIngredient getEntryStacks() {
		return entries;
	}

	public class_2561 getName() {
		return name;
	}

	public List<class_2561> getTexts() {
		return Collections.unmodifiableList(lines);
	}
}
