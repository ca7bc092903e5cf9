// Stand-in for Minecraft's TagKey: names a tag of a registry; the tag's members are data.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(Identifier registry, Identifier location) {
	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
		return new TagKey<>(registryKey.identifier(), location);
	}
}
