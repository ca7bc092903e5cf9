// Stand-in for Minecraft's ServerAdvancementManager: the advancements loaded from the mods' data.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
	private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

	public AdvancementHolder get(Identifier id) {
		return advancements.get(id);
	}

	/**
	 * Reads the criteria names and the display title of one advancement file.
	 */
	public void load(Identifier id, JsonObject json) {
		Component title = Component.translatable(json.getAsJsonObject("display").getAsJsonObject("title").get("translate").getAsString());
		advancements.put(id, new AdvancementHolder(id, title, Set.copyOf(json.getAsJsonObject("criteria").keySet())));
	}
}
