// Stand-in for Minecraft's AdvancementHolder: an advancement with its id, title and criteria.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Component title, Set<String> criteria) {
}
