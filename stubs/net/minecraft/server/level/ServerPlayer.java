// Stand-in for Minecraft's ServerPlayer (stubs/): a named player with an inventory and a chat.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;

public class ServerPlayer extends Entity {
    private final MinecraftServer server;
    private final String name;
    private final boolean operator;
    private final Inventory inventory = new Inventory();
    private final List<Component> chat = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, String name, boolean operator) {
        this.server = server;
        this.name = name;
        this.operator = operator;
    }

    public Component getName() {
        return Component.literal(name);
    }

    /**
     * Derived from the name, as on a server in offline mode, so it is the same after a rejoin.
     */
    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    /**
     * The lines this player has received, oldest first.
     */
    public List<Component> getChat() {
        return chat;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server, permission -> operator, this::sendSystemMessage);
    }
}
