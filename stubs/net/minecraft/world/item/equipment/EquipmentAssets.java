// Stand-in for Minecraft's EquipmentAssets: keys of worn looks.
package net.minecraft.world.item.equipment;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class EquipmentAssets {
	private EquipmentAssets() {
	}

	public static ResourceKey<EquipmentAsset> createId(String name) {
		return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset")), Identifier.withDefaultNamespace(name));
	}
}
