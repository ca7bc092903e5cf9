// Stand-in for Fabric API's CommandRegistrationCallback: called with the server's dispatcher at start.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;

public interface CommandRegistrationCallback {
	Event<CommandRegistrationCallback> EVENT = new Event<>();

	void register(CommandDispatcher<CommandSourceStack> dispatcher, Object registryAccess, Object environment);
}
