// Stand-in for Minecraft's CreativeModeTab: a titled list of items, built when it is shown.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
	private final Component title;
	private final DisplayItemsGenerator generator;

	private CreativeModeTab(Component title, DisplayItemsGenerator generator) {
		this.title = title;
		this.generator = generator;
	}

	public static Builder builder(Row row, int column) {
		return new Builder();
	}

	public Component getDisplayName() {
		return title;
	}

	public List<Item> getDisplayItems() {
		List<Item> items = new ArrayList<>();
		generator.accept(null, items::add);
		return items;
	}

	public enum Row {
		TOP
	}

	public interface Output {
		void accept(Item item);
	}

	/**
	 * The stand-in has no display parameters to give, so the first argument is null.
	 */
	public interface DisplayItemsGenerator {
		void accept(Object parameters, Output output);
	}

	public static final class Builder {
		private Component title = Component.empty();
		private DisplayItemsGenerator generator = (parameters, output) -> {};

		/**
		 * The stand-in draws no tab, so the icon is not kept.
		 */
		public Builder icon(Supplier<ItemStack> icon) {
			return this;
		}

		public Builder title(Component title) {
			this.title = title;
			return this;
		}

		public Builder displayItems(DisplayItemsGenerator generator) {
			this.generator = generator;
			return this;
		}

		public CreativeModeTab build() {
			return new CreativeModeTab(title, generator);
		}
	}
}
