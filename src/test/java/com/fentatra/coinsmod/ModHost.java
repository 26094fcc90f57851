/*
 * Static fields hold one server and one command dispatcher for the whole JVM. The static block
 * fires the command registration event into that dispatcher, so any test that touches this class
 * gets the /coins commands. run and runAtConsole execute a line, written without a leading slash,
 * as a player or as the server, and count and lastLine read the results back.
 */
package com.fentatra.coinsmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the mod once for the whole test run, as the host does, and joins players to its server.
 */
final class ModHost {
    static final MinecraftServer SERVER = new MinecraftServer();
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    static {
        // The mod must initialize before the event is invoked, so that its command listener is
        // already registered when the dispatcher is handed out.
        new CoinsMod().onInitialize();
        // No registry access is passed, only the dispatcher and the integrated-server selection.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, Commands.CommandSelection.INTEGRATED);
    }

    static ServerPlayer join(String name, boolean operator) {
        ServerPlayer player = new ServerPlayer(SERVER, name, operator);
        SERVER.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static int run(ServerPlayer player, String line) throws CommandSyntaxException {
        // Returns the command's own int result, and parse or permission failures surface as
        // CommandSyntaxException rather than as chat.
        return DISPATCHER.execute(line, player.createCommandSourceStack());
    }

    static int runAtConsole(String line) throws CommandSyntaxException {
        return DISPATCHER.execute(line, SERVER.createCommandSourceStack());
    }

    static int count(ServerPlayer player, Item coin) {
        int count = 0;
        // Sums every slot holding exactly that item, so stacks of 64 and 36 give 100.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            count += !stack.isEmpty() && stack.getItem() == coin ? stack.getCount() : 0;
        }
        return count;
    }

    static String lastLine(ServerPlayer player) {
        List<Component> chat = player.getChat();
        // Returns null when the player has received no chat yet.
        return chat.isEmpty() ? null : chat.get(chat.size() - 1).getString();
    }
}
