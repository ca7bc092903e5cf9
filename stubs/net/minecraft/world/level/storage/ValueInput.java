// Stand-in for Minecraft's ValueInput: a block entity's saved values, read back from JSON.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;

public record ValueInput(JsonObject json) {
	public String getStringOr(String key, String fallback) {
		return json.has(key) ? json.get(key).getAsString() : fallback;
	}

	public int getIntOr(String key, int fallback) {
		return json.has(key) ? json.get(key).getAsInt() : fallback;
	}
}
