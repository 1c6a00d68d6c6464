package com.zenlalix.claysoldiers.port;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_1322;
import net.minecraft.class_2960;

/**
 * An attribute modifier named by an id, turned into the vanilla modifier,
 * which is keyed by a UUID, when it is applied.
 */
public record AttributeModifier(class_2960 id, double amount, Operation operation) {
	/**
	 * The three operations, each mapped to its vanilla counterpart.
	 */
	public enum Operation {
		ADD_VALUE(class_1322.class_1323.field_6328),
		ADD_MULTIPLIED_BASE(class_1322.class_1323.field_6330),
		ADD_MULTIPLIED_TOTAL(class_1322.class_1323.field_6331);

		private final class_1322.class_1323 vanilla;

		Operation(class_1322.class_1323 vanilla) {
			this.vanilla = vanilla;
		}
	}

	/**
	 * A name-based UUID derived from the id, so the same id always gives the
	 * same UUID and a modifier can be found again on an attribute by its id.
	 */
	public static UUID uuid(class_2960 id) {
		// Name-based UUID of the id's UTF-8 text, so equal ids always give the same UUID, whatever
		// the instance.
		return UUID.nameUUIDFromBytes(id.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A new vanilla modifier on each call, but always with the UUID from uuid(id) and the id's
	 * text as its name.
	 */
	public class_1322 vanilla() {
		return new class_1322(uuid(id), id.toString(), amount, operation.vanilla);
	}
}
