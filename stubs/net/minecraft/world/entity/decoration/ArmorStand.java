// Stand-in for Minecraft's ArmorStand. It implements the mod's accessor itself, in the place of the
// Mixin that the mod's mixin config applies to the real class in the game.
package net.minecraft.world.entity.decoration;

import com.example.mixin.ArmorStandEntityAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends LivingEntity implements ArmorStandEntityAccessor {
	private boolean marker;

	public ArmorStand(ServerLevel level, double x, double y, double z) {
		super(EntityType.ARMOR_STAND, level);
		setPos(x, y, z);
	}

	private void setMarker(boolean marker) {
		this.marker = marker;
	}

	@Override
	public void femboyMacine$setMarker(boolean marker) {
		setMarker(marker);
	}
}
