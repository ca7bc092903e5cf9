// Stand-in for Minecraft's BlockState: a block with its property values; setValue gives a new state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> values) {
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		// A property this state lacks gives null here, unlike Minecraft, which throws
		// IllegalArgumentException.
		return (T) values.get(property);
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
		// A property the state lacked is added here, where Minecraft throws.
		changed.put(property, value);
		return new BlockState(getBlock, Map.copyOf(changed));
	}

	public InteractionResult useWithoutItem(Level world, BlockPos pos, Player player) {
		return getBlock.useWithoutItem(this, world, pos, player, null);
	}

	public void affectNeighborsAfterRemoval(ServerLevel world, BlockPos pos, boolean moved) {
		getBlock.affectNeighborsAfterRemoval(this, world, pos, moved);
	}
}
