// Stand-in for Minecraft's PermissionSet (stubs/): what a command source may do.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
