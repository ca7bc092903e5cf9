// Stand-in for Minecraft's EntityType: a kind of entity, registered under its id.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType {
	public static final EntityType PLAYER = register("player", 1.8F);
	public static final EntityType ARMOR_STAND = register("armor_stand", 1.975F);
	public static final EntityType CAT = register("cat", 0.7F);
	public static final EntityType ZOMBIE = register("zombie", 1.95F);

	private final float height;

	/**
	 * Only the height is kept; Minecraft's entity types also carry width, a factory and a
	 * category.
	 */
	private EntityType(float height) {
		this.height = height;
	}

	private static EntityType register(String path, float height) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(path), new EntityType(height));
	}

	public float height() {
		return height;
	}
}
