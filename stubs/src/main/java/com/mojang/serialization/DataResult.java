// Stand-in for the serialization library's result: a value, an error, or an error with a partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
	private final R value;
	private final String error;

	private DataResult(R value, String error) {
		this.value = value;
		this.error = error;
	}

	public Optional<R> resultOrPartial(Consumer<String> onError) {
		if (error != null) onError.accept(error);
		return Optional.ofNullable(value);
	}
}
