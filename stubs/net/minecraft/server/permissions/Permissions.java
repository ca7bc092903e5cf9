// Stand-in for Minecraft's Permissions: what a command source may be allowed.
package net.minecraft.server.permissions;

public enum Permissions {
	COMMANDS_ADMIN
}
