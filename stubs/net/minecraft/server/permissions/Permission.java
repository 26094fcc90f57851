// Stand-in for Minecraft's Permission (stubs/): a named right to run something.
package net.minecraft.server.permissions;

public record Permission(String name) {
}
