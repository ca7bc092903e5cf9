// Stand-in for Minecraft's Language: the en_us texts of the loaded language files.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One static table that load only adds to, while Minecraft swaps in a whole new Language instance.
 */
public final class Language {
	private static final Map<String, String> TEXTS = new HashMap<>();

	private Language() {
	}

	public static void load(InputStream in) {
		JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
				.entrySet().forEach(entry -> TEXTS.put(entry.getKey(), entry.getValue().getAsString()));
	}

	public static String get(String key) {
		return TEXTS.getOrDefault(key, key);
	}
}
