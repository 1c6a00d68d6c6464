package com.zenlalix.claysoldiers.port;

import com.zenlalix.claysoldiers.ClaySoldiers;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;

/**
 * A compound tag to be read from; a value that is missing or of the wrong
 * type reads as empty or as the given fallback.
 */
public final class ValueInput {
	private final class_2487 tag;

	private ValueInput(class_2487 tag) {
		this.tag = tag;
	}

	public static ValueInput of(class_2487 tag) {
		return new ValueInput(tag);
	}

	public class_2487 tag() {
		return tag;
	}

	/**
	 * Decodes the value under the key with the codec; a missing key reads as
	 * empty and a decoding error is logged.
	 */
	public <T> Optional<T> read(String key, Codec<T> codec) {
		class_2520 saved = tag.method_10580(key);
		// A missing key is quiet. Only a value that is present but fails to decode is logged.
		if (saved == null) return Optional.empty();
		// resultOrPartial still returns a partial value when the codec produced one, after
		// logging.
		return codec.parse(class_2509.field_11560, saved).resultOrPartial(
				error -> ClaySoldiers.LOGGER.warn("Could not read '{}': {}", key, error));
	}

	public int getIntOr(String key, int defaultValue) {
		// Type 99 accepts any numeric tag, so a number stored as another numeric type still reads
		// here. The same holds for the getters below.
		return tag.method_10573(key, 99) ? tag.method_10550(key) : defaultValue;
	}

	public long getLongOr(String key, long defaultValue) {
		return tag.method_10573(key, 99) ? tag.method_10537(key) : defaultValue;
	}

	public float getFloatOr(String key, float defaultValue) {
		return tag.method_10573(key, 99) ? tag.method_10583(key) : defaultValue;
	}

	public boolean getBooleanOr(String key, boolean defaultValue) {
		// Booleans are stored as numbers, hence the numeric check.
		return tag.method_10573(key, 99) ? tag.method_10577(key) : defaultValue;
	}

	public Optional<String> getString(String key) {
		// 8 is the string type. A value of any other type reads as absent.
		return tag.method_10573(key, 8) ? Optional.of(tag.method_10558(key)) : Optional.empty();
	}

	public String getStringOr(String key, String defaultValue) {
		return tag.method_10573(key, 8) ? tag.method_10558(key) : defaultValue;
	}

	public Optional<int[]> getIntArray(String key) {
		// 11 is the int array type.
		return tag.method_10573(key, 11) ? Optional.of(tag.method_10561(key)) : Optional.empty();
	}

	public Optional<ValueInput> child(String key) {
		// 10 is the compound type. Anything else reads as empty.
		return tag.method_10573(key, 10) ? Optional.of(of(tag.method_10562(key))) : Optional.empty();
	}

	public ValueInput childOrEmpty(String key) {
		// No type check first, unlike child(key). This always returns a wrapper.
		return of(tag.method_10562(key));
	}

	/**
	 * A list read entry by entry, so an entry that fails to decode is logged and
	 * costs only that entry; a missing key reads as an empty list.
	 */
	public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
		List<T> entries = new ArrayList<>();
		// 9 is the list type, and the cast below depends on this check.
		if (tag.method_10573(key, 9)) {
			class_2499 list = (class_2499) tag.method_10580(key);
			for (class_2520 element : list) {
				codec.parse(class_2509.field_11560, element).resultOrPartial(error ->
						ClaySoldiers.LOGGER.warn("Could not read an entry of '{}': {}", key, error))
						.ifPresent(entries::add);
			}
		}
		return new TypedInputList<>(entries);
	}

	/**
	 * Like {@link #listOrEmpty(String, Codec)}, but empty when the key holds no list.
	 */
	public Optional<TypedInputList<?>> list(String key, Codec<?> codec) {
		// A key holding something other than a list reads as empty, not as an empty list.
		return tag.method_10573(key, 9) ? Optional.of(listOrEmpty(key, codec)) : Optional.empty();
	}

	/**
	 * The decoded entries of a list.
	 */
	public static final class TypedInputList<T> implements Iterable<T> {
		private final List<T> values;

		TypedInputList(List<T> values) {
			// Keeps the given list itself, not a copy.
			this.values = values;
		}

		public boolean isEmpty() {
			return values.isEmpty();
		}

		public Stream<T> stream() {
			return values.stream();
		}

		@Override
		public Iterator<T> iterator() {
			return values.iterator();
		}
	}
}
