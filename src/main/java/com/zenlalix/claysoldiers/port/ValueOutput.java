package com.zenlalix.claysoldiers.port;

import com.zenlalix.claysoldiers.ClaySoldiers;
import com.mojang.serialization.Codec;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;

import org.jspecify.annotations.Nullable;

/**
 * A compound tag to be written to.
 */
public class ValueOutput {
	protected final class_2487 tag;

	protected ValueOutput(class_2487 tag) {
		this.tag = tag;
	}

	public static ValueOutput of(class_2487 tag) {
		return new ValueOutput(tag);
	}

	public class_2487 tag() {
		return tag;
	}

	/**
	 * Encodes the value with the codec under the key; if encoding fails, the
	 * error is logged and nothing is written.
	 */
	public <T> void store(String key, Codec<T> codec, T value) {
		// On failure, nothing is put, so an older value under the key stays as it was.
		codec.encodeStart(class_2509.field_11560, value).resultOrPartial(
				error -> ClaySoldiers.LOGGER.warn("Could not save '{}': {}", key, error))
				.ifPresent(written -> tag.method_10566(key, written));
	}

	/**
	 * {@link #store(String, Codec, Object)}, skipped entirely when the value is null.
	 */
	public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
		if (value != null) store(key, codec, value);
	}

	public void putInt(String key, int value) {
		tag.method_10569(key, value);
	}

	public void putLong(String key, long value) {
		tag.method_10544(key, value);
	}

	public void putFloat(String key, float value) {
		tag.method_10548(key, value);
	}

	public void putBoolean(String key, boolean value) {
		tag.method_10556(key, value);
	}

	public void putString(String key, String value) {
		tag.method_10582(key, value);
	}

	public void putIntArray(String key, int[] value) {
		tag.method_10539(key, value);
	}

	public void discard(String key) {
		tag.method_10551(key);
	}

	/**
	 * A nested compound under the key, put into this one at once, so whatever is
	 * written into it ends up here.
	 */
	public ValueOutput child(String key) {
		class_2487 section = new class_2487();
		// Put before anything is written to it, replacing any value already under the key.
		tag.method_10566(key, section);
		return new ValueOutput(section);
	}

	public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
		// Nothing is written until an entry encodes. Two lists on one key each hold their own
		// entries; whichever adds last owns the key.
		return new TypedOutputList<>(this, key, codec);
	}

	/**
	 * Entries added to the list behind one key, each encoded with the codec; the
	 * list is only put into the owner's compound once an entry has been written.
	 */
	public static final class TypedOutputList<T> {
		private final ValueOutput owner;
		private final String key;
		private final Codec<T> codec;
		private final class_2499 list = new class_2499();

		TypedOutputList(ValueOutput owner, String key, Codec<T> codec) {
			this.owner = owner;
			this.key = key;
			this.codec = codec;
		}

		public void add(T value) {
			codec.encodeStart(class_2509.field_11560, value).resultOrPartial(error ->
							ClaySoldiers.LOGGER.warn("Could not save an entry of '{}': {}", key, error))
					.ifPresent(written -> {
						list.add(written);
						// The same list object is put again on each add. A list where no entry
						// ever encodes never appears, and any earlier value under the key stays.
						owner.tag.method_10566(key, list);
					});
		}

		public boolean isEmpty() {
			// Counts only entries that encoded.
			return list.isEmpty();
		}
	}
}
