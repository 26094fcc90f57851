/*
 * Exercises every /coins subcommand end to end through ModHost. Each test joins its own newly
 * named players to the one server shared by the whole run, runs command lines as a player or at
 * the console, and reads results back with count and lastLine. The tests for ask read the accept
 * and deny commands, with their request id, from the click events of the request message. The
 * config object is shared across tests, so any test that flips a setting puts it back in a finally
 * block.
 */
package com.fentatra.coinsmod;

import static com.fentatra.coinsmod.ModHost.count;
import static com.fentatra.coinsmod.ModHost.join;
import static com.fentatra.coinsmod.ModHost.lastLine;
import static com.fentatra.coinsmod.ModHost.run;
import static com.fentatra.coinsmod.ModHost.runAtConsole;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentatra.coinsmod.config.ModConfig;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class CoinCommandTest {

    @Test
    void balanceListsCoinsInCoinOrderOnlyForOperators() throws Exception {
        ServerPlayer operator = join("BalanceOp", true);
        ServerPlayer player = join("BalancePlayer", false);
        // Iron is given before copper, yet the expected listing puts copper first, so balance
        // sorts by coin order rather than by when the coins arrived.
        runAtConsole("coins give BalancePlayer 3 iron");
        runAtConsole("coins give BalancePlayer 2 copper");

        run(operator, "coins balance BalancePlayer");
        assertEquals("Coins of BalancePlayer:\n  2 \uE000 Copper Coin\n  3 \uE001 Iron Coin\n", lastLine(operator));
        // Without a player argument, balance reports on the caller, and the operator holds no
        // coins.
        run(operator, "coins balance");
        assertEquals("BalanceOp has no coins.", lastLine(operator));
        // A non-operator is stopped while the line is parsed, so the failure is a thrown
        // CommandSyntaxException, not a chat message.
        assertThrows(CommandSyntaxException.class, () -> run(player, "coins balance"));
    }

    @Test
    void sendMovesCoinsAndTellsBoth() throws Exception {
        ServerPlayer sender = join("SendFrom", false);
        ServerPlayer receiver = join("SendTo", false);
        runAtConsole("coins give SendFrom 10 gold");

        run(sender, "coins send SendTo 4 gold");
        // 10 given minus 4 sent leaves 6, and the receiver, which started empty, holds exactly 4.
        assertEquals(6, count(sender, ModItems.GOLD_COIN));
        assertEquals(4, count(receiver, ModItems.GOLD_COIN));
        assertEquals("You sent 4 \uE002 Gold Coin to SendTo.", lastLine(sender));
        assertEquals("You received 4 \uE002 Gold Coin.", lastLine(receiver));
    }

    @Test
    void sendRefusesMissingCoinsFullInventoriesAndUnknownCoins() throws Exception {
        ServerPlayer sender = join("RefuseFrom", false);
        join("RefuseFull", false);
        // 36 × 64 = 2304 dirt coins fill 36 stacks of 64, so the receiver has no room left for
        // anything else.
        runAtConsole("coins give RefuseFull " + 36 * 64 + " dirt");

        // The sender holds no gold yet, so this send fails on the coin check even though the
        // receiver is also full.
        run(sender, "coins send RefuseFull 1 gold");
        assertEquals("You don't have enough of those coins.", lastLine(sender));
        runAtConsole("coins give RefuseFrom 1 gold");
        run(sender, "coins send RefuseFull 1 gold");
        assertEquals("That player has no room for the coins.", lastLine(sender));
        // A send refused for lack of room leaves the sender's one gold coin where it was.
        assertEquals(1, count(sender, ModItems.GOLD_COIN));
        // Pile items exist, as ModItemsTest shows, but "gold_pile" is not accepted as a coin name.
        run(sender, "coins send RefuseFull 1 gold_pile");
        assertEquals("There is no coin of that name.", lastLine(sender));
    }

    @Test
    void giveFillsStacksUntilNoRoomIsLeft() throws Exception {
        ServerPlayer operator = join("GiveOp", true);
        ServerPlayer target = join("GiveTarget", false);

        // 100 gold fills slot 0 to 64 and puts the other 36 in slot 1.
        run(operator, "coins give GiveTarget 100 gold");
        assertEquals(64, target.getInventory().getItem(0).getCount());
        assertEquals(36, target.getInventory().getItem(1).getCount());
        assertEquals("You were given 100 \uE002 Gold Coin.", lastLine(target));
        // 36 × 64 − 99 = 2205. With 100 gold already held, 36 stacks of 64 leave room for 2204,
        // one short, so the give is refused.
        run(operator, "coins give GiveTarget " + (36 * 64 - 99) + " gold");
        assertEquals("That player has no room for the coins.", lastLine(operator));
    }

    @Test
    void acceptMovesCoinsToTheAskerOnlyForTheAskedPlayer() throws Exception {
        ServerPlayer asker = join("AskFrom", false);
        ServerPlayer asked = join("AskTo", false);
        runAtConsole("coins give AskTo 10 gold");

        run(asker, "coins ask AskTo 4 gold");
        // The request text is the second-to-last chat line, because the last one carries the click
        // commands that clickCommands reads.
        assertEquals("AskFrom asks you for 4 \uE002 Gold Coin.", asked.getChat().get(asked.getChat().size() - 2).getString());
        List<String> clicks = clickCommands(asked);
        // The id is whatever follows "/coins accept ". The next assertion checks that the deny
        // command, in second place, carries the same id.
        String id = clicks.get(0).substring("/coins accept ".length());
        assertEquals(List.of("/coins accept " + id, "/coins deny " + id), clicks);

        // The asker's own accept is refused, because the request was made to the other player.
        run(asker, "coins accept " + id);
        assertEquals("That request was not made to you.", lastLine(asker));
        run(asked, "coins accept " + id);
        // 10 − 4 = 6 stay with the asked player, and the asker, who started with none, now has 4.
        assertEquals(6, count(asked, ModItems.GOLD_COIN));
        assertEquals(4, count(asker, ModItems.GOLD_COIN));
        assertEquals("You received 4 \uE002 Gold Coin from AskTo.", lastLine(asker));
    }

    /**
     * The asked player owns no gold, so the accept fails, both sides are told, and the request is
     * used up.
     */
    @Test
    void failedAcceptUsesTheRequestUp() throws Exception {
        ServerPlayer asker = join("PoorFrom", false);
        ServerPlayer asked = join("PoorTo", false);

        run(asker, "coins ask PoorTo 4 gold");
        // substring(1) drops the leading slash, because the dispatcher runs lines without one.
        String accept = clickCommands(asked).get(0).substring(1);
        run(asked, accept);
        assertEquals("PoorFrom asked for 4 \uE002 Gold Coin, but you don't have that many.", lastLine(asked));
        assertEquals("PoorTo doesn't have the coins you asked for.", lastLine(asker));
        // A failed accept still ends the request, so the same id now finds nothing.
        run(asked, accept);
        assertEquals("There is no such request.", lastLine(asked));
    }

    @Test
    void askRefusesYourselfAndAcceptUnknownIds() throws Exception {
        ServerPlayer player = join("AskSelf", false);

        run(player, "coins ask AskSelf 1 gold");
        assertEquals("You can't ask yourself for coins.", lastLine(player));
        // An id that no request was made under gives a chat message, not an exception.
        run(player, "coins accept 00000000");
        assertEquals("There is no such request.", lastLine(player));
    }

    @Test
    void denyEndsTheRequestAndTellsBoth() throws Exception {
        ServerPlayer asker = join("DenyFrom", false);
        ServerPlayer asked = join("DenyTo", false);
        runAtConsole("coins give DenyTo 5 gold");

        run(asker, "coins ask DenyTo 5 gold");
        // Index 1 of the click commands is the deny command.
        String deny = clickCommands(asked).get(1).substring(1);
        run(asked, deny);
        assertEquals("You denied the request.", lastLine(asked));
        assertEquals("DenyTo denied your request.", lastLine(asker));
        // Removing "coins deny" from the deny line leaves " <id>", which gives "coins accept
        // <id>".
        run(asked, "coins accept" + deny.substring("coins deny".length()));
        assertEquals("There is no such request.", lastLine(asked));
        // Denying moved nothing, so the asked player keeps all 5.
        assertEquals(5, count(asked, ModItems.GOLD_COIN));
    }

    @Test
    void transferMovesCoinsBetweenTwoPlayers() throws Exception {
        ServerPlayer operator = join("MoveOp", true);
        ServerPlayer from = join("MoveFrom", false);
        ServerPlayer to = join("MoveTo", false);
        runAtConsole("coins give MoveFrom 5 emerald");

        // Arguments run amount, coin, source player, target player.
        run(operator, "coins transfer 3 emerald MoveFrom MoveTo");
        assertEquals(2, count(from, ModItems.EMERALD_COIN));
        assertEquals(3, count(to, ModItems.EMERALD_COIN));
        assertEquals("Moved 3 \uE003 Emerald Coin from MoveFrom to MoveTo.", lastLine(operator));
        // MoveFrom now has 2, fewer than 3, so the repeat is refused and names that player.
        run(operator, "coins transfer 3 emerald MoveFrom MoveTo");
        assertEquals("MoveFrom doesn't have enough of those coins.", lastLine(operator));
    }

    @Test
    void coinTypeCompletesEveryCoinNameButNoPile() throws Exception {
        ServerPlayer player = join("Completer", false);

        // The trailing space makes the word being completed empty, so every coin name is
        // suggested.
        List<String> names = ModHost.DISPATCHER.getCompletionSuggestions("coins send Completer 5 ", player.createCommandSourceStack()).join().getList();
        // There is one suggestion per entry of COINS, dirt among them, and no pile name.
        assertEquals(ModItems.COINS.length, names.size());
        assertTrue(names.contains("dirt"));
        assertTrue(names.stream().noneMatch(name -> name.contains("pile")));
    }

    @Test
    void coinMessagesSettingSilencesSuccessOnly() throws Exception {
        ServerPlayer sender = join("QuietFrom", false);
        ServerPlayer receiver = join("QuietTo", false);
        runAtConsole("coins give QuietFrom 1 gold");
        // Clearing the sender's chat makes the three expected lines start at index 0.
        sender.getChat().clear();
        ModConfig config = CoinsMod.getConfig();
        // With coin messages off, the first send succeeds silently, the second fails because the
        // sender had only 1 gold, and the receiver's ask still reaches the sender.
        config.showCoinMessages = false;
        try {
            run(sender, "coins send QuietTo 1 gold");
            run(sender, "coins send QuietTo 1 gold");
            run(receiver, "coins ask QuietFrom 1 gold");
        } finally {
            config.showCoinMessages = true;
        }
        // Only the first send went through, so the receiver holds 1.
        assertEquals(1, count(receiver, ModItems.GOLD_COIN));
        assertEquals(List.of(), receiver.getChat());
        // The sender's chat holds the failure message, the request text, and the line with its two
        // click commands.
        assertEquals(3, sender.getChat().size());
        assertEquals("You don't have enough of those coins.", sender.getChat().get(0).getString());
        assertEquals("QuietTo asks you for 1 \uE002 Gold Coin.", sender.getChat().get(1).getString());
        assertEquals(2, clickCommands(sender).size());
    }

    @Test
    void coinShowsAsGlyphInTheCoinFontOrAsASpace() throws Exception {
        ServerPlayer sender = join("IconFrom", false);
        ServerPlayer receiver = join("IconTo", false);
        runAtConsole("coins give IconFrom 2 gold");

        run(sender, "coins send IconTo 1 gold");
        List<Style> glyphStyles = new ArrayList<>();
        // Collects the style of each text segment that is exactly the gold coin's character.
        receiver.getChat().get(0).visit((style, text) -> {
            if (text.equals("\uE002")) {
                glyphStyles.add(style);
            }
        }, Style.EMPTY);
        assertEquals(new FontDescription.Resource(Identifier.fromNamespaceAndPath("ar1_coins_mod", "default")), glyphStyles.get(0).font());

        // With icons off, the character becomes a space, which gives the double space in the
        // expected line.
        CoinsMod.getConfig().showCoinIconsInChat = false;
        try {
            run(sender, "coins send IconTo 1 gold");
        } finally {
            CoinsMod.getConfig().showCoinIconsInChat = true;
        }
        assertEquals("You received 1  Gold Coin.", lastLine(receiver));
    }

    @Test
    void logSettingWritesALineForEachSendOnlyWhenOn() throws Exception {
        ServerPlayer sender = join("LogFrom", false);
        join("LogTo", false);
        runAtConsole("coins give LogFrom 2 gold");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is swapped for a buffer so the transaction lines can be read, and the old
        // stream is put back in finally.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            // The first send runs with logging still off and the second with it on, so exactly one
            // line is expected.
            run(sender, "coins send LogTo 1 gold");
            CoinsMod.getConfig().logCoinTransactions = true;
            run(sender, "coins send LogTo 1 gold");
        } finally {
            CoinsMod.getConfig().logCoinTransactions = false;
            System.setErr(err);
        }
        // Keeps only lines containing "Coin transaction" and drops any other output written to
        // System.err meanwhile.
        List<String> lines = log.toString(StandardCharsets.UTF_8).lines().filter(line -> line.contains("Coin transaction")).toList();
        assertEquals(1, lines.size());
        // endsWith allows whatever prefix the logger writes before the message.
        assertTrue(lines.get(0).endsWith("Coin transaction: LogFrom -> LogTo: 1 ar1_coins_mod:gold_coin"));
    }

    /**
     * Reads only the last chat message and gathers its RunCommand click commands in order of
     * appearance, each once even if several segments share it.
     */
    private static List<String> clickCommands(ServerPlayer player) {
        List<String> commands = new ArrayList<>();
        player.getChat().get(player.getChat().size() - 1).visit((style, text) -> {
            if (style.clickEvent() instanceof ClickEvent.RunCommand run && !commands.contains(run.command())) {
                commands.add(run.command());
            }
        }, Style.EMPTY);
        return commands;
    }
}
