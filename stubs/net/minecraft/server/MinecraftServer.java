// Stand-in for Minecraft's MinecraftServer (stubs/): its player list and its console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final List<Component> console = new ArrayList<>();

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * The lines sent to the console, oldest first.
     */
    public List<Component> getConsole() {
        return console;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, this, permission -> true, console::add);
    }
}
