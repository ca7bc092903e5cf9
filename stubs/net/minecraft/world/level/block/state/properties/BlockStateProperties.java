// Stand-in for Minecraft's BlockStateProperties: the shared block-state properties the mod uses.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	public static final BooleanProperty LIT = new BooleanProperty("lit");
	/**
	 * A redstone strength, 0 to 15.
	 */
	public static final IntegerProperty POWER = new IntegerProperty("power");

	private BlockStateProperties() {
	}
}
