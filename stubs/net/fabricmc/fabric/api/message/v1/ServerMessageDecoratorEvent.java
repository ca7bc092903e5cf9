// Stand-in for Fabric API's ServerMessageDecoratorEvent: each decorator may change a chat message.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public interface ServerMessageDecoratorEvent {
	Event<ServerMessageDecoratorEvent> EVENT = new Event<>();
	Identifier CONTENT_PHASE = Identifier.fromNamespaceAndPath("fabric", "content");

	Component decorate(ServerPlayer sender, Component message);
}
