// Stand-in for Minecraft's Entity: something with an id and a position in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final EntityType type;
	private final Set<String> tags = new HashSet<>();
	protected UUID uuid = UUID.randomUUID();
	private ServerLevel level;
	private double x;
	private double y;
	private double z;
	private Component customName;

	public Entity(EntityType type, ServerLevel level) {
		this.type = type;
		this.level = level;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUUID() {
		return uuid;
	}

	public ServerLevel level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Moves the entity, into another level if given one.
	 */
	public void teleportTo(ServerLevel target, double x, double y, double z) {
		level.removeEntity(this);
		level = target;
		setPos(x, y, z);
		target.addFreshEntity(this);
	}

	public float getBbHeight() {
		return type.height();
	}

	public double distanceToSqr(Vec3 point) {
		double dx = x - point.x();
		double dy = y - point.y();
		double dz = z - point.z();
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(new Vec3(other.x, other.y, other.z));
	}

	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	public Component getDisplayName() {
		// Without a custom name Minecraft shows the type's translated name, formatted by team;
		// this stub gives the plain registry path, such as zombie.
		return customName != null ? customName : Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath());
	}

	public void addTag(String tag) {
		tags.add(tag);
	}

	public void discard() {
		level.removeEntity(this);
	}

	/**
	 * Always false here, unlike Minecraft, where it follows the entity's fire ticks.
	 */
	public boolean isOnFire() {
		return false;
	}

	public boolean isShiftKeyDown() {
		return false;
	}

	// Physics, sound, looks and damage are not simulated by the stand-in, so these flags are not kept.

	public void setNoGravity(boolean noGravity) {
	}

	public void setInvulnerable(boolean invulnerable) {
	}

	public void setSilent(boolean silent) {
	}

	public void setInvisible(boolean invisible) {
	}

	public void setCustomNameVisible(boolean visible) {
	}
}
