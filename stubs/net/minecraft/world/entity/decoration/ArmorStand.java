// Stand-in for Minecraft's ArmorStand; it implements the mod's accessor itself, in place of the mod's Mixin.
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
