// Stand-in for DataFixerUpper's RecordCodecBuilder: a JSON object codec built from field codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private void write(JsonObject object, O value) {
		field.encode(object, getter.apply(value));
	}

	private static <O> Codec<O> codec(List<RecordCodecBuilder<O, ?>> fields, Function<JsonObject, O> constructor) {
		return new Codec<>() {
			public JsonElement encode(O value) {
				JsonObject object = new JsonObject();
				fields.forEach(field -> field.write(object, value));
				return object;
			}

			public O decode(JsonElement json) {
				return constructor.apply(json.getAsJsonObject());
			}
		};
	}

	/**
	 * Only groups of three and six fields exist here; DataFixerUpper offers groups of one to
	 * sixteen.
	 */
	public static final class Instance<O> {
		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new P3<>(a, b, c);
		}

		public <A, B, C, D, E, F> P6<O, A, B, C, D, E, F> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
				RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
			return new P6<>(a, b, c, d, e, f);
		}
	}

	public interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	public interface Function6<A, B, C, D, E, F, R> {
		R apply(A a, B b, C c, D d, E e, F f);
	}

	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		/**
		 * The instance argument is ignored here, and a failing field throws out of decode instead
		 * of giving DataFixerUpper's error result.
		 */
		public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
			return codec(List.of(a, b, c), json -> constructor.apply(a.field.decode(json), b.field.decode(json), c.field.decode(json)));
		}
	}

	public record P6<O, A, B, C, D, E, F>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
			RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f) {
		public Codec<O> apply(Instance<O> instance, Function6<A, B, C, D, E, F, O> constructor) {
			return codec(List.of(a, b, c, d, e, f), json -> constructor.apply(a.field.decode(json), b.field.decode(json), c.field.decode(json),
					d.field.decode(json), e.field.decode(json), f.field.decode(json)));
		}
	}
}
