package com.example.mixin;

import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Opens ArmorStand's private setMarker, which turns a stand into a marker without a hitbox.
 */
@Mixin(ArmorStand.class)
public interface ArmorStandEntityAccessor {
	@Invoker("setMarker")
	void femboyMacine$setMarker(boolean marker);
}
