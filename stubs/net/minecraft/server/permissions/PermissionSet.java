// Stand-in for Minecraft's PermissionSet: the permissions a command source has.
package net.minecraft.server.permissions;

public interface PermissionSet {
	boolean hasPermission(Permissions permission);
}
