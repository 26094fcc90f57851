// Stand-in for the game (stubs/): starts the mod in one process as Minecraft with Fabric does in single
// player, joins the players named in the arguments ("op:NAME" joins as an operator) and runs the lines
// typed on standard input until it ends:
//   NAME /coins ...            the command as that player; "server /coins ..." at the console
//   NAME complete /coins ...   the completions of the last word
//   tab                        opens the creative tabs
//   menu [N true|false]        opens the config screen the way Mod Menu does; with N, sets toggle N and saves
// Chat lines print as "[NAME] text", with the command a click runs after each clickable part.
package net.fabricmc.loader.launch;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class Launcher {

    public static void main(String[] args) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() { },
                Commands.CommandSelection.INTEGRATED);

        MinecraftServer server = new MinecraftServer();
        for (String arg : args) {
            boolean operator = arg.startsWith("op:");
            server.getPlayerList().placeNewPlayer(new ServerPlayer(server, operator ? arg.substring(3) : arg, operator));
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.stripLeading().split(" ", 2);
            if (words[0].equals("tab")) {
                showTabs();
            } else if (words[0].equals("menu")) {
                for (ModMenuApi api : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Passes null as the parent, where Mod Menu passes its own screen, so the
                    // screen saveAll returns is null here.
                    menu((ClothConfigScreen) api.getModConfigScreenFactory().create(null), words.length > 1 ? words[1] : null);
                }
            } else if (words.length == 2) {
                ServerPlayer player = server.getPlayerList().getPlayerByName(words[0]);
                CommandSourceStack source = words[0].equals("server") ? server.createCommandSourceStack()
                        : player != null ? player.createCommandSourceStack() : null;
                String command = words[1].startsWith("complete ") ? words[1].substring(9) : words[1];
                command = command.startsWith("/") ? command.substring(1) : command;
                try {
                    if (source == null) {
                        System.out.println("No player named " + words[0] + " has joined");
                    } else if (words[1].startsWith("complete ")) {
                        System.out.println("[" + words[0] + "] " + String.join(" ", dispatcher.getCompletionSuggestions(command, source).join().getList()));
                    } else {
                        dispatcher.execute(command, source);
                    }
                } catch (CommandSyntaxException e) {
                    source.sendFailure(Component.literal(e.getMessage()));
                }
            }
            printChat("server", server.getConsole());
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                printChat(player.getName().getString(), player.getChat());
            }
        }
    }

    private static void showTabs() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ItemStack icon = tab.getIconItem();
            System.out.println("Tab " + tab.getDisplayName().getString() + ", icon " + icon.getItem().getName(icon).getString());
            int number = 1;
            for (ItemStack stack : tab.getDisplayItems()) {
                Component name = stack.getItem().getName(stack);
                String color = name.getStyle().color() == null ? "" : String.format(" #%06X", name.getStyle().color().value());
                System.out.println("  " + number++ + ". " + name.getString() + color);
            }
        }
    }

    private static void menu(ClothConfigScreen screen, String change) {
        List<AbstractConfigListEntry<?>> entries = screen.getCategories().stream().flatMap(category -> category.getEntries().stream()).toList();
        if (change != null) {
            String[] words = change.split(" ");
            try {
                ((BooleanListEntry) entries.get(Integer.parseInt(words[0]) - 1)).setValue(Boolean.parseBoolean(words[1]));
                screen.saveAll();
                System.out.println("Saved.");
            } catch (RuntimeException e) {
                System.out.println("Usage: menu N true|false, where N is the number of a toggle");
            }
            return;
        }
        System.out.println(screen.getTitle().getString());
        int number = 1;
        for (ConfigCategory category : screen.getCategories()) {
            System.out.println("[" + category.getCategoryKey().getString() + "]");
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                String text = entry.getFieldName().getString().stripTrailing().replace("\n", "\n     ");
                if (entry instanceof BooleanListEntry toggle) {
                    text += ": " + toggle.getValue() + " (default " + toggle.getDefaultValue() + ") - " + toggle.getTooltip()[0].getString();
                }
                System.out.printf("  %2d. %s%n", number++, text);
            }
        }
    }

    private static void printChat(String name, List<Component> chat) {
        for (Component message : chat) {
            StringBuilder text = new StringBuilder();
            ClickEvent[] open = {null};
            message.visit((style, piece) -> {
                closeClick(text, open, style);
                text.append(piece);
            }, Style.EMPTY);
            closeClick(text, open, Style.EMPTY);
            for (String line : text.toString().split("\n")) {
                System.out.println("[" + name + "] " + line);
            }
        }
        chat.clear();
    }

    /**
     * After a clickable part ends, shows the command its click runs.
     */
    private static void closeClick(StringBuilder text, ClickEvent[] open, Style next) {
        if (open[0] != next.clickEvent() && open[0] instanceof ClickEvent.RunCommand run) {
            text.append(" <click: ").append(run.command()).append(">");
        }
        open[0] = next.clickEvent();
    }
}
