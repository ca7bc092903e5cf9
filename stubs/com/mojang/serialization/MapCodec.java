// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface MapCodec<A> {
	void encode(JsonObject object, A value);

	A decode(JsonObject object);

	static <A> MapCodec<A> of(BiConsumer<JsonObject, A> encoder, Function<JsonObject, A> decoder) {
		return new MapCodec<>() {
			public void encode(JsonObject object, A value) {
				encoder.accept(object, value);
			}

			public A decode(JsonObject object) {
				return decoder.apply(object);
			}
		};
	}

	/**
	 * Writes nothing and always decodes to a new value from the supplier.
	 */
	static <A> MapCodec<A> unit(Supplier<A> value) {
		return of((object, ignored) -> {}, object -> value.get());
	}

	default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of((object, value) -> encode(object, from.apply(value)), object -> to.apply(decode(object)));
	}

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}
}
