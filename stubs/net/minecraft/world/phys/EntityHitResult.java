// Stand-in for Minecraft's EntityHitResult: where a click hit an entity; the stand-in clicks whole entities.
package net.minecraft.world.phys;

public class EntityHitResult {
}
