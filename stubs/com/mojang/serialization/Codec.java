// Stand-in for DataFixerUpper's Codec: encodes values to and decodes them from Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
	Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
	Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
	Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

	JsonElement encode(A value);

	/**
	 * Returns the value itself, so Gson throws on JSON of the wrong shape; DataFixerUpper's decode
	 * returns a DataResult.
	 */
	A decode(JsonElement json);

	private static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}

			public A decode(JsonElement json) {
				return decoder.apply(json);
			}
		};
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
	}

	default Codec<List<A>> listOf() {
		return of(list -> {
			JsonArray array = new JsonArray();
			list.forEach(value -> array.add(encode(value)));
			return array;
		}, json -> {
			List<A> list = new ArrayList<>();
			json.getAsJsonArray().forEach(element -> list.add(decode(element)));
			return list;
		});
	}

	/**
	 * Keys are stored as the key codec's string form.
	 */
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return of(map -> {
			JsonObject object = new JsonObject();
			map.forEach((key, value) -> object.add(keyCodec.encode(key).getAsString(), valueCodec.encode(value)));
			return object;
		}, json -> {
			Map<K, V> map = new HashMap<>();
			json.getAsJsonObject().entrySet().forEach(entry -> map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), valueCodec.decode(entry.getValue())));
			return map;
		});
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		// Always writes the field, even when it equals the default; DataFixerUpper leaves a
		// default value out.
		return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of);
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.of((object, value) -> value.ifPresent(present -> object.add(name, encode(present))),
				object -> object.has(name) ? Optional.of(decode(object.get(name))) : Optional.empty());
	}
}
