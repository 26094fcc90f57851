// Stand-in for Minecraft's CommandSourceStack (stubs/): who runs a command, and where its replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final MinecraftServer server;
    private final PermissionSet permissions;
    private final Consumer<Component> output;

    public CommandSourceStack(Entity entity, MinecraftServer server, PermissionSet permissions, Consumer<Component> output) {
        this.entity = entity;
        this.server = server;
        this.permissions = permissions;
        this.output = output;
    }

    public Entity getEntity() {
        return entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /**
     * broadcastToAdmins is ignored here, where in Minecraft a true value also relays the message
     * to operators online.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }
}
