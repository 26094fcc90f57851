/*
 * Registers the /coins command tree and carries out each branch by reading and rewriting player
 * inventories directly. Coins are ordinary items, so a balance is a count of matching stacks and a
 * payment is a removal from one inventory followed by an addition to another. The coin_type
 * argument is resolved through a name-to-item map built once from ModItems.COINS. Send, give and
 * transfer check everything first, then call removeItems before addItems, then log. Ask stores a
 * pending CoinRequest under a short id in a shared map, and a later accept or deny by the asked
 * player looks it up, removes it and, on accept, moves coins from the asked player to the asker.
 */
package com.fentatra.coinsmod.command;

import com.fentatra.coinsmod.CoinsMod;
import com.fentatra.coinsmod.ModItems;
import com.fentatra.coinsmod.util.CoinIcons;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CoinCommand {
    /**
     * Maps the short name typed as coin_type to its item; the static block fills it, and in this
     * class every later use only reads it through get or keySet.
     */
    private static final Map<String, Item> COIN_MAP = new HashMap<>();
    /**
     * Offers exactly the keys of COIN_MAP, so tab completion lists the same names the executors
     * accept; any other word still parses as a word and is rejected later with an invalid_coin
     * failure.
     */
    private static final SuggestionProvider<CommandSourceStack> COIN_SUGGESTIONS = (ctx, builder) -> SharedSuggestionProvider.suggest(COIN_MAP.keySet(), builder);
    /**
     * Pending ask requests keyed by an 8-character id; an entry is removed only by accept or deny,
     * each after a matching id and receiver check.
     */
    private static final Map<String, CoinRequest> ACTIVE_REQUESTS = new ConcurrentHashMap<>();

    static {
        // Derives each coin's command name from its registry path, so the typed names follow the
        // item ids rather than display names.
        for (var item : ModItems.COINS) {
            var id = BuiltInRegistries.ITEM.getKey(item);
            var path = id.getPath();
            // Strips the 5-character "_coin" suffix, e.g. a path copper_coin gives the key copper;
            // paths containing "pile" are left out of the map entirely.
            if (path.endsWith("_coin") && !path.contains("pile")) {
                var name = path.substring(0, path.length() - 5);
                COIN_MAP.put(name, item);
            }
            else if (path.equals("dirt_coin")) {
                COIN_MAP.put("dirt", item);
            }
        }
    }

    /**
     * Builds one literal root with seven branches; balance, give and transfer are gated on the
     * gamemaster permission, while send, ask, accept and deny are open to any source and do their
     * own player checks.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("coins")
                .then(Commands.literal("balance")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .executes(ctx -> executeBalance(ctx, null))
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> executeBalance(ctx, EntityArgument.getPlayer(ctx, "player")))
                    )
                )
                .then(Commands.literal("send")
                    .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                            .then(Commands.argument("coin_type", StringArgumentType.word())
                                .suggests(COIN_SUGGESTIONS)
                                .executes(CoinCommand::executeSend)
                            )
                        )
                    )
                )
                .then(Commands.literal("give")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                            .then(Commands.argument("coin_type", StringArgumentType.word())
                                .suggests(COIN_SUGGESTIONS)
                                .executes(CoinCommand::executeGive)
                            )
                        )
                    )
                )
                .then(Commands.literal("ask")
                    .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                            .then(Commands.argument("coin_type", StringArgumentType.word())
                                .suggests(COIN_SUGGESTIONS)
                                .executes(CoinCommand::executeAsk)
                            )
                        )
                    )
                )
                .then(Commands.literal("transfer")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .then(Commands.argument("coin_type", StringArgumentType.word())
                            .suggests(COIN_SUGGESTIONS)
                            .then(Commands.argument("from", EntityArgument.player())
                                .then(Commands.argument("to", EntityArgument.player())
                                    .executes(CoinCommand::executeTransfer)
                                )
                            )
                        )
                    )
                )
                .then(Commands.literal("accept")
                    .then(Commands.argument("request_id", StringArgumentType.word())
                        .executes(CoinCommand::executeAccept)
                    )
                )
                .then(Commands.literal("deny")
                    .then(Commands.argument("request_id", StringArgumentType.word())
                        .executes(CoinCommand::executeDeny)
                    )
                )
        );
    }

    /**
     * Lists every coin the target holds with its count; a null target means the caller checks
     * their own balance, which needs a player source.
     */
    private static int executeBalance(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        CommandSourceStack source = ctx.getSource();

        if (target == null) {
            // A console or command block has no entity, so it must name a player explicitly.
            if (!(source.getEntity() instanceof ServerPlayer player)) {
                source.sendFailure(Component.translatable("coins.send.error.only_player"));
                return 0;
            }
            target = player;
        }

        final ServerPlayer targetPlayer = target;
        // Insertion order keeps the listing in the order of ModItems.COINS, and coins with a zero
        // count are skipped.
        Map<Item, Integer> coins = new LinkedHashMap<>();

        // Собираем все монетки
        for (var item : ModItems.COINS) {
            int count = countItems(targetPlayer, item);
            if (count > 0) {
                coins.put(item, count);
            }
        }

        // The empty-balance reply is sent whatever the coin-message setting, unlike the full
        // listing below.
        if (coins.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("coins.balance.empty",
                targetPlayer.getName().copy().withStyle(ChatFormatting.YELLOW)), false);
            return 1;
        }

        final MutableComponent message = Component.literal("")
            .append(Component.translatable("coins.balance.header",
                targetPlayer.getName().copy().withStyle(ChatFormatting.YELLOW)))
            .append(Component.literal("\n"));

        for (var entry : coins.entrySet()) {
            Item item = entry.getKey();
            int count = entry.getValue();

            Component coinInfo = CoinIcons.getIconAndName(item);

            message.append(Component.literal("  "))
                   .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.WHITE))
                   .append(Component.literal(" "))
                   .append(coinInfo)
                   .append(Component.literal("\n"));
        }

        // With showCoinMessages off, a non-empty balance produces no output at all, yet the
        // command still reports success by returning 1.
        if (CoinsMod.getConfig().showCoinMessages) {
            source.sendSuccess(() -> message, false);
        }
        return 1;
    }

    /**
     * Moves coins from the running player to another player; it does not reject naming yourself,
     * in which case the removal and re-adding leave the count unchanged.
     */
    private static int executeSend(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        if (!(source.getEntity() instanceof ServerPlayer sender)) {
            source.sendFailure(Component.translatable("coins.send.error.only_player"));
            return 0;
        }

        ServerPlayer receiver;
        try {
            receiver = EntityArgument.getPlayer(ctx, "player");
        } catch (Exception e) {
            source.sendFailure(Component.translatable("coins.send.error.no_player"));
            return 0;
        }

        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String coinType = StringArgumentType.getString(ctx, "coin_type");
        Item coinItem = COIN_MAP.get(coinType);

        if (coinItem == null) {
            source.sendFailure(Component.translatable("coins.send.error.invalid_coin"));
            return 0;
        }

        // Both the balance and the room check run before any inventory change, so a failure at
        // either point leaves both players untouched.
        int available = countItems(sender, coinItem);
        if (available < amount) {
            source.sendFailure(Component.translatable("coins.send.error.not_enough"));
            return 0;
        }

        // The room check is made on the receiver as they stand now; the sender's removal cannot
        // help, since it is a different inventory.
        if (cannotFitItems(receiver, coinItem, amount)) {
            source.sendFailure(Component.translatable("coins.send.error.no_room"));
            return 0;
        }

        // Removal happens before addition, and both rely on the two checks above, since
        // removeItems and addItems themselves do not report a shortfall.
        removeItems(sender, coinItem, amount);
        addItems(receiver, coinItem, amount);
        logTransaction(sender.getName().getString(), receiver, amount, coinItem);

        // Красивые сообщения
        Component coinInfo = CoinIcons.getIconAndName(coinItem);

        if (CoinsMod.getConfig().showCoinMessages) {
            Component senderMsg = Component.translatable("coins.send.success.sender",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo,
                    receiver.getName().copy().withStyle(ChatFormatting.YELLOW));
            source.sendSuccess(() -> senderMsg, false);

            Component receiverMsg = Component.translatable("coins.send.success.receiver",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo);
            receiver.sendSystemMessage(receiverMsg);
        }

        return 1;
    }

    /**
     * Creates coins for the target without taking them from anyone; the source need not be a
     * player, and the log records the payer as the literal "given".
     */
    private static int executeGive(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        ServerPlayer target;
        try {
            target = EntityArgument.getPlayer(ctx, "player");
        } catch (Exception e) {
            source.sendFailure(Component.translatable("coins.give.error.no_player"));
            return 0;
        }

        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String coinType = StringArgumentType.getString(ctx, "coin_type");
        Item coinItem = COIN_MAP.get(coinType);

        if (coinItem == null) {
            source.sendFailure(Component.translatable("coins.give.error.invalid_coin"));
            return 0;
        }

        // Unlike send, there is no balance to check, so room in the target's inventory is the only
        // condition on the amount.
        if (cannotFitItems(target, coinItem, amount)) {
            source.sendFailure(Component.translatable("coins.give.error.no_room"));
            return 0;
        }

        addItems(target, coinItem, amount);
        logTransaction("given", target, amount, coinItem);

        // Красивые сообщения
        Component coinInfo = CoinIcons.getIconAndName(coinItem);

        if (CoinsMod.getConfig().showCoinMessages) {
            Component targetMsg = Component.translatable("coins.give.success",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo);
            target.sendSystemMessage(targetMsg);

            source.sendSuccess(() -> Component.translatable("coins.give.success.operator",
                    target.getName().copy().withStyle(ChatFormatting.YELLOW),
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo), false);
        }

        return 1;
    }

    /**
     * Records a request that the target pay the asker; neither balance nor room is checked here,
     * so both are checked only when the target accepts.
     */
    private static int executeAsk(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        if (!(source.getEntity() instanceof ServerPlayer sender)) {
            source.sendFailure(Component.translatable("coins.send.error.only_player"));
            return 0;
        }

        ServerPlayer target;
        try {
            target = EntityArgument.getPlayer(ctx, "player");
        } catch (Exception e) {
            source.sendFailure(Component.translatable("coins.send.error.no_player"));
            return 0;
        }

        // Asking yourself is refused; the comparison is on the player objects resolved for this
        // command.
        if (target.equals(sender)) {
            source.sendFailure(Component.translatable("coins.ask.error.self"));
            return 0;
        }

        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String coinType = StringArgumentType.getString(ctx, "coin_type");
        Item coinItem = COIN_MAP.get(coinType);

        if (coinItem == null) {
            source.sendFailure(Component.translatable("coins.send.error.invalid_coin"));
            return 0;
        }

        // Keeps the first 8 characters of a random UUID string, i.e. its first hex group, as a
        // short id that fits in the button commands.
        String requestId = UUID.randomUUID().toString().substring(0, 8);
        // senderId is the asker, who will receive coins, and receiverId is the asked player, who
        // will pay; accept and deny rely on this order.
        CoinRequest request = new CoinRequest(sender.getUUID(), target.getUUID(), amount, coinItem);
        ACTIVE_REQUESTS.put(requestId, request);

        // Красивые сообщения с кликабельными кнопками
        Component coinInfo = CoinIcons.getIconAndName(coinItem);

        Component acceptBtn = Component.translatable("coins.ask.button.accept")
            .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN).withClickEvent(
                new ClickEvent.RunCommand("/coins accept " + requestId)));

        Component denyBtn = Component.translatable("coins.ask.button.deny")
            .withStyle(Style.EMPTY.withColor(ChatFormatting.RED).withClickEvent(
                new ClickEvent.RunCommand("/coins deny " + requestId)));

        // The request and its buttons are the only way to answer it, so they are sent whatever
        // the coin-message setting; only the confirmation to the asker follows it.
        Component req = Component.translatable("coins.ask.request",
                sender.getName().copy().withStyle(ChatFormatting.YELLOW),
                Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                coinInfo);
        target.sendSystemMessage(req);

        Component buttons = Component.literal("")
            .append(acceptBtn)
            .append(Component.literal(" "))
            .append(denyBtn);
        target.sendSystemMessage(buttons);

        if (CoinsMod.getConfig().showCoinMessages) {
            source.sendSuccess(() -> Component.translatable("coins.ask.sent",
                    target.getName().copy().withStyle(ChatFormatting.YELLOW),
                    amount,
                    coinInfo), false);
        }

        return 1;
    }

    /**
     * Here the running player is the one who was asked and who pays, while "sender" is the asker
     * who receives, so the coins flow opposite to executeSend.
     */
    private static int executeAccept(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        if (!(source.getEntity() instanceof ServerPlayer receiver)) {
            source.sendFailure(Component.translatable("coins.send.error.only_player"));
            return 0;
        }

        String requestId = StringArgumentType.getString(ctx, "request_id");
        CoinRequest request = ACTIVE_REQUESTS.get(requestId);

        if (request == null) {
            source.sendFailure(Component.translatable("coins.ask.error.no_request"));
            return 0;
        }

        // Only the player the request was addressed to can answer it; anyone else with the id gets
        // wrong_receiver and the request stays pending.
        if (!receiver.getUUID().equals(request.receiverId())) {
            source.sendFailure(Component.translatable("coins.ask.error.wrong_receiver"));
            return 0;
        }

        // The request is removed before the online, balance and room checks, so any failure below
        // still ends it and a new ask is needed.
        ACTIVE_REQUESTS.remove(requestId);

        MinecraftServer server = source.getServer();
        // The asker must be online to receive; an offline asker fails the accept.
        ServerPlayer sender = server.getPlayerList().getPlayer(request.senderId());

        if (sender == null) {
            source.sendFailure(Component.translatable("coins.ask.error.sender_offline"));
            return 0;
        }

        Item coinItem = request.coinItem();
        int amount = request.amount();

        // The balance is checked now rather than at ask time, because coins are never reserved
        // while a request waits.
        int available = countItems(receiver, coinItem);
        if (available < amount) {
            Component coinInfo = CoinIcons.getIconAndName(coinItem);
            // Failure notices go to both players whatever showCoinMessages says, and the command
            // returns 0.
            receiver.sendSystemMessage(Component.translatable("coins.ask.fail.receiver_no_coins",
                    sender.getName().copy().withStyle(ChatFormatting.YELLOW),
                    amount,
                    coinInfo));
            sender.sendSystemMessage(Component.translatable("coins.ask.fail.sender_no_coins",
                    receiver.getName().copy().withStyle(ChatFormatting.YELLOW)));
            return 0;
        }

        // The asker's inventory must have room for the full amount, counted as in cannotFitItems.
        if (cannotFitItems(sender, coinItem, amount)) {
            receiver.sendSystemMessage(Component.translatable("coins.ask.fail.sender_no_room",
                    sender.getName().copy().withStyle(ChatFormatting.YELLOW)));
            sender.sendSystemMessage(Component.translatable("coins.ask.fail.receiver_no_room",
                    receiver.getName().copy().withStyle(ChatFormatting.YELLOW)));
            return 0;
        }

        // The payer is the accepting player, so the log line reads accepting player to asker.
        removeItems(receiver, coinItem, amount);
        addItems(sender, coinItem, amount);
        logTransaction(receiver.getName().getString(), sender, amount, coinItem);

        // Красивые сообщения
        Component coinInfo = CoinIcons.getIconAndName(coinItem);

        if (CoinsMod.getConfig().showCoinMessages) {
            receiver.sendSystemMessage(Component.translatable("coins.ask.accepted.receiver",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo,
                    sender.getName().copy().withStyle(ChatFormatting.YELLOW)));
            sender.sendSystemMessage(Component.translatable("coins.ask.accepted.sender",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.GREEN),
                    coinInfo,
                    receiver.getName().copy().withStyle(ChatFormatting.YELLOW)));
        }

        return 1;
    }

    /**
     * Rejects a pending request without moving coins; the id and receiver checks match
     * executeAccept.
     */
    private static int executeDeny(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        if (!(source.getEntity() instanceof ServerPlayer receiver)) {
            source.sendFailure(Component.translatable("coins.send.error.only_player"));
            return 0;
        }

        String requestId = StringArgumentType.getString(ctx, "request_id");
        CoinRequest request = ACTIVE_REQUESTS.get(requestId);

        if (request == null) {
            source.sendFailure(Component.translatable("coins.ask.error.no_request"));
            return 0;
        }

        if (!receiver.getUUID().equals(request.receiverId())) {
            source.sendFailure(Component.translatable("coins.ask.error.wrong_receiver"));
            return 0;
        }

        // Removal happens whether or not the asker is still online.
        ACTIVE_REQUESTS.remove(requestId);

        MinecraftServer server = source.getServer();
        // The asker may have left; then only the denying player is told, and only when coin
        // messages are on.
        ServerPlayer sender = server.getPlayerList().getPlayer(request.senderId());

        if (CoinsMod.getConfig().showCoinMessages) {
            if (sender != null) {
                sender.sendSystemMessage(Component.translatable("coins.ask.denied.sender",
                        receiver.getName().copy().withStyle(ChatFormatting.YELLOW)));
            }
            receiver.sendSystemMessage(Component.translatable("coins.ask.denied.receiver"));
        }

        return 1;
    }

    /**
     * Lets an operator move coins between any two players; balance and room are checked before the
     * removal and addition, as in executeSend.
     */
    private static int executeTransfer(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String coinType = StringArgumentType.getString(ctx, "coin_type");
        ServerPlayer from;
        ServerPlayer to;
        try {
            from = EntityArgument.getPlayer(ctx, "from");
            to = EntityArgument.getPlayer(ctx, "to");
        } catch (Exception e) {
            source.sendFailure(Component.translatable("coins.transfer.error.invalid_player"));
            return 0;
        }

        // The coin type is resolved only after both players, so an unknown player is reported
        // before an unknown coin.
        Item coinItem = COIN_MAP.get(coinType);
        if (coinItem == null) {
            source.sendFailure(Component.translatable("coins.transfer.error.invalid_coin"));
            return 0;
        }

        // The failure names the player who lacks coins, since the operator issued the command on
        // their behalf.
        int available = countItems(from, coinItem);
        if (available < amount) {
            source.sendFailure(Component.translatable("coins.transfer.error.not_enough",
                    from.getName().copy().withStyle(ChatFormatting.YELLOW)));
            return 0;
        }

        if (cannotFitItems(to, coinItem, amount)) {
            source.sendFailure(Component.translatable("coins.transfer.error.no_room",
                    to.getName().copy().withStyle(ChatFormatting.YELLOW)));
            return 0;
        }

        removeItems(from, coinItem, amount);
        addItems(to, coinItem, amount);
        logTransaction(from.getName().getString(), to, amount, coinItem);

        // Красивые сообщения
        Component coinInfo = CoinIcons.getIconAndName(coinItem);

        if (CoinsMod.getConfig().showCoinMessages) {
            Component fromMsg = Component.translatable("coins.send.success.sender",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo,
                    to.getName().copy().withStyle(ChatFormatting.YELLOW));

            Component toMsg = Component.translatable("coins.send.success.receiver",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo);

            // Если оператор не является участником транзакции - отправляем сообщения участникам
            boolean sourceIsFrom = source.getEntity() instanceof ServerPlayer && source.getEntity().equals(from);
            boolean sourceIsTo = source.getEntity() instanceof ServerPlayer && source.getEntity().equals(to);

            // An operator who is the payer or the payee gets the operator summary instead of the
            // matching participant message, so they are not told twice.
            if (!sourceIsFrom) {
                from.sendSystemMessage(fromMsg);
            }
            if (!sourceIsTo) {
                to.sendSystemMessage(toMsg);
            }

            // Всегда показываем сообщение оператору
            Component operatorMsg = Component.translatable("coins.transfer.success.operator",
                    Component.literal(String.valueOf(amount)).withStyle(ChatFormatting.WHITE),
                    coinInfo,
                    from.getName().copy().withStyle(ChatFormatting.YELLOW),
                    to.getName().copy().withStyle(ChatFormatting.YELLOW));
            source.sendSuccess(() -> operatorMsg, false);
        }

        return 1;
    }

    /**
     * With logCoinTransactions on, writes one line for a completed move: who paid (or "given"), who
     * received, how many and which coin.
     */
    private static void logTransaction(String payer, ServerPlayer receiver, int amount, Item coinItem) {
        if (CoinsMod.getConfig().logCoinTransactions) {
            // The coin is written by its registry id, so the entry does not depend on any language
            // setting.
            CoinsMod.LOGGER.info("Coin transaction: {} -> {}: {} {}", payer, receiver.getName().getString(), amount,
                    BuiltInRegistries.ITEM.getKey(coinItem));
        }
    }

    /**
     * Returns true when the first Inventory.INVENTORY_SIZE slots cannot take the amount, by
     * subtracting free space per slot: partial matching stacks give maxStackSize minus count, each
     * empty slot gives 64. For 100 coins with one stack of 50 (max 64), that stack gives 14,
     * leaving 86, the next empty slot gives 64, leaving 22, and a second empty slot brings it to
     * 0, so false is returned.
     */
    private static boolean cannotFitItems(ServerPlayer player, Item item, int amount) {
        int remaining = amount;

        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack stack = player.getInventory().getItem(i);

            if (stack.isEmpty()) {
                // An empty slot is counted as 64 whatever the item's own stack limit.
                remaining -= Math.min(remaining, 64);
                if (remaining <= 0) return false;
            } else if (stack.getItem() == item) {
                int space = stack.getMaxStackSize() - stack.getCount();
                if (space > 0) {
                    remaining -= Math.min(remaining, space);
                    if (remaining <= 0) return false;
                }
            }
        }

        return remaining > 0;
    }

    /**
     * Sums matching stacks over every slot the container reports, which can be a wider range than
     * the INVENTORY_SIZE slots that cannotFitItems and addItems scan.
     */
    private static int countItems(ServerPlayer player, Item item) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() == item) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Takes coins slot by slot from the lowest index until the amount is met; callers check
     * countItems first, and if fewer are present it removes what there is and returns without
     * notice.
     */
    private static void removeItems(ServerPlayer player, Item item, int amount) {
        int toRemove = amount;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (toRemove <= 0) break;

            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() == item) {
                // Each stack gives up at most its own count, e.g. 100 to remove over stacks of 64
                // and 50 takes 64, then 36, leaving 14 in the second.
                int remove = Math.min(stack.getCount(), toRemove);
                stack.shrink(remove);
                toRemove -= remove;
            }
        }
    }

    /**
     * Adds coins in two passes over the first Inventory.INVENTORY_SIZE slots, topping up existing
     * stacks before using empty slots, so partial stacks fill first. For 80 coins with one stack
     * at 60 (max 64), the first pass adds 4, the second puts 64 into an empty slot and then 12
     * into the next.
     */
    private static void addItems(ServerPlayer player, Item item, int amount) {
        int toAdd = amount;

        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            if (toAdd <= 0) break;

            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() == item) {
                int space = stack.getMaxStackSize() - stack.getCount();
                if (space > 0) {
                    int add = Math.min(toAdd, space);
                    stack.grow(add);
                    toAdd -= add;
                }
            }
        }

        // Empty slots get new stacks of up to 64, matching the capacity that cannotFitItems
        // assumed.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            if (toAdd <= 0) break;

            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) {
                int add = Math.min(toAdd, 64);
                player.getInventory().setItem(i, new ItemStack(item, add));
                toAdd -= add;
            }
        }

        // Anything still left after both passes, which can happen only if the room check was
        // skipped or wrong, is handed to Inventory.add.
        if (toAdd > 0) {
            player.getInventory().add(new ItemStack(item, toAdd));
        }
    }

    /**
     * A pending ask, holding who asked (senderId), who must pay (receiverId), and the amount and
     * coin item, fixed when the request was made.
     */
    private record CoinRequest(UUID senderId, UUID receiverId, int amount, Item coinItem) {}
}
