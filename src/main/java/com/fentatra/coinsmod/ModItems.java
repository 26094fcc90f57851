/*
 * Creates every coin and coin-pile item under the mod id and builds a creative tab listing them.
 * Each static item field is set during class initialization through register, which attaches a
 * registry key to the properties, builds the item with the given factory and stores the registered
 * instance. The items therefore exist as soon as the class is first touched. A coin and its pile
 * get the same tint constant. COINS collects the single coins, the dirt coin among them, in one
 * array. registerCreativeTab adds a tab whose layout depends only on the order of its accept
 * calls.
 */
package com.fentatra.coinsmod;

import com.fentatra.coinsmod.item.CoinItem;
import com.fentatra.coinsmod.item.CoinPileItem;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModItems {

    // Tint colors for the coins and their piles
    private static final int COLOR_COPPER     = 0xE18757;
    /**
     * Each constant is passed to both the CoinItem and the CoinPileItem of one material, so
     * changing a value retints the coin and its pile together.
     */
    private static final int COLOR_IRON       = 0xB7B7B7;
    private static final int COLOR_GOLD       = 0xFDF55F;
    private static final int COLOR_EMERALD    = 0x41F384;
    private static final int COLOR_DIAMOND    = 0x82DED1;
    private static final int COLOR_PLATINUM   = 0x85AECC;
    private static final int COLOR_NETHERITE  = 0x766A76;
    private static final int COLOR_AMETHYST   = 0xB38EF3;
    private static final int COLOR_ZINC       = 0xB0CFB5;
    private static final int COLOR_LAPIS      = 0x345EC3;
    private static final int COLOR_QUARTZ     = 0xB3A091;
    private static final int COLOR_REDSTONE   = 0xE05555;
    private static final int COLOR_ENDER      = 0x40A78E;
    private static final int COLOR_BRASS      = 0xF0C060;
    private static final int COLOR_PRISMARINE = 0x77BA9C;
    private static final int COLOR_ICE        = 0x66B1E8;
    private static final int COLOR_OBSIDIAN   = 0x7B5B94;
    private static final int COLOR_ECHO       = 0x2A90A0;


    // ── Individual coins ─────────────────────────────────────────────────────
    public static final Item COPPER_COIN     = register("copper_coin",     p -> new CoinItem(p, COLOR_COPPER),     new Item.Properties().stacksTo(64));
    /**
     * Fields initialize in textual order, so the coins reach the item registry in the order
     * written here. Each lambda receives the properties only after register has set the id on
     * them.
     */
    public static final Item IRON_COIN       = register("iron_coin",       p -> new CoinItem(p, COLOR_IRON),       new Item.Properties().stacksTo(64));
    public static final Item GOLD_COIN       = register("gold_coin",       p -> new CoinItem(p, COLOR_GOLD),       new Item.Properties().stacksTo(64));
    public static final Item EMERALD_COIN    = register("emerald_coin",    p -> new CoinItem(p, COLOR_EMERALD),    new Item.Properties().stacksTo(64));
    public static final Item DIAMOND_COIN    = register("diamond_coin",    p -> new CoinItem(p, COLOR_DIAMOND),    new Item.Properties().stacksTo(64));
    public static final Item PLATINUM_COIN   = register("platinum_coin",   p -> new CoinItem(p, COLOR_PLATINUM),   new Item.Properties().stacksTo(64));
    /**
     * The netherite coin is the only coin built with fireResistant, and its pile repeats the call.
     * A new fire-proof material needs it on both items.
     */
    public static final Item NETHERITE_COIN  = register("netherite_coin",  p -> new CoinItem(p, COLOR_NETHERITE),  new Item.Properties().stacksTo(64).fireResistant());
    public static final Item AMETHYST_COIN   = register("amethyst_coin",   p -> new CoinItem(p, COLOR_AMETHYST),   new Item.Properties().stacksTo(64));
    public static final Item ZINC_COIN       = register("zinc_coin",       p -> new CoinItem(p, COLOR_ZINC),       new Item.Properties().stacksTo(64));
    public static final Item LAPIS_COIN      = register("lapis_coin",      p -> new CoinItem(p, COLOR_LAPIS),      new Item.Properties().stacksTo(64));
    public static final Item QUARTZ_COIN     = register("quartz_coin",     p -> new CoinItem(p, COLOR_QUARTZ),     new Item.Properties().stacksTo(64));
    public static final Item REDSTONE_COIN   = register("redstone_coin",   p -> new CoinItem(p, COLOR_REDSTONE),   new Item.Properties().stacksTo(64));
    public static final Item ENDER_COIN      = register("ender_coin",      p -> new CoinItem(p, COLOR_ENDER),      new Item.Properties().stacksTo(64));
    public static final Item BRASS_COIN      = register("brass_coin",      p -> new CoinItem(p, COLOR_BRASS),      new Item.Properties().stacksTo(64));
    public static final Item PRISMARINE_COIN = register("prismarine_coin", p -> new CoinItem(p, COLOR_PRISMARINE), new Item.Properties().stacksTo(64));
    public static final Item ICE_COIN        = register("ice_coin",        p -> new CoinItem(p, COLOR_ICE),        new Item.Properties().stacksTo(64));
    public static final Item OBSIDIAN_COIN   = register("obsidian_coin",   p -> new CoinItem(p, COLOR_OBSIDIAN),   new Item.Properties().stacksTo(64));
    /**
     * A new tinted material needs a color constant, a coin field, a pile field, a COINS entry and
     * two accept calls in the tab. The dirt coin registered next has no pile and no tint constant.
     */
    public static final Item ECHO_COIN       = register("echo_coin",       p -> new CoinItem(p, COLOR_ECHO),       new Item.Properties().stacksTo(64));

    // Dirt coin – plain Item without a tint color
    public static final Item DIRT_COIN = register("dirt_coin", Item::new, new Item.Properties().stacksTo(64));

    // ── Coin piles (same color as their single counterpart) ───────────────────
    public static final Item COPPER_COIN_PILE     = register("copper_coin_pile",     p -> new CoinPileItem(p, COLOR_COPPER),     new Item.Properties().stacksTo(64));
    /**
     * All piles are registered after every single coin and the dirt coin. Each pile takes the same
     * color constant as its coin, so only the item class distinguishes them.
     */
    public static final Item IRON_COIN_PILE       = register("iron_coin_pile",       p -> new CoinPileItem(p, COLOR_IRON),       new Item.Properties().stacksTo(64));
    public static final Item GOLD_COIN_PILE       = register("gold_coin_pile",       p -> new CoinPileItem(p, COLOR_GOLD),       new Item.Properties().stacksTo(64));
    public static final Item EMERALD_COIN_PILE    = register("emerald_coin_pile",    p -> new CoinPileItem(p, COLOR_EMERALD),    new Item.Properties().stacksTo(64));
    public static final Item DIAMOND_COIN_PILE    = register("diamond_coin_pile",    p -> new CoinPileItem(p, COLOR_DIAMOND),    new Item.Properties().stacksTo(64));
    public static final Item PLATINUM_COIN_PILE   = register("platinum_coin_pile",   p -> new CoinPileItem(p, COLOR_PLATINUM),   new Item.Properties().stacksTo(64));
    public static final Item NETHERITE_COIN_PILE  = register("netherite_coin_pile",  p -> new CoinPileItem(p, COLOR_NETHERITE),  new Item.Properties().stacksTo(64).fireResistant());
    public static final Item AMETHYST_COIN_PILE   = register("amethyst_coin_pile",   p -> new CoinPileItem(p, COLOR_AMETHYST),   new Item.Properties().stacksTo(64));
    public static final Item ZINC_COIN_PILE       = register("zinc_coin_pile",       p -> new CoinPileItem(p, COLOR_ZINC),       new Item.Properties().stacksTo(64));
    public static final Item LAPIS_COIN_PILE      = register("lapis_coin_pile",      p -> new CoinPileItem(p, COLOR_LAPIS),      new Item.Properties().stacksTo(64));
    public static final Item QUARTZ_COIN_PILE     = register("quartz_coin_pile",     p -> new CoinPileItem(p, COLOR_QUARTZ),     new Item.Properties().stacksTo(64));
    public static final Item REDSTONE_COIN_PILE   = register("redstone_coin_pile",   p -> new CoinPileItem(p, COLOR_REDSTONE),   new Item.Properties().stacksTo(64));
    public static final Item ENDER_COIN_PILE      = register("ender_coin_pile",      p -> new CoinPileItem(p, COLOR_ENDER),      new Item.Properties().stacksTo(64));
    public static final Item BRASS_COIN_PILE      = register("brass_coin_pile",      p -> new CoinPileItem(p, COLOR_BRASS),      new Item.Properties().stacksTo(64));
    public static final Item PRISMARINE_COIN_PILE = register("prismarine_coin_pile", p -> new CoinPileItem(p, COLOR_PRISMARINE), new Item.Properties().stacksTo(64));
    public static final Item ICE_COIN_PILE        = register("ice_coin_pile",        p -> new CoinPileItem(p, COLOR_ICE),        new Item.Properties().stacksTo(64));
    public static final Item OBSIDIAN_COIN_PILE   = register("obsidian_coin_pile",   p -> new CoinPileItem(p, COLOR_OBSIDIAN),   new Item.Properties().stacksTo(64));
    public static final Item ECHO_COIN_PILE       = register("echo_coin_pile",       p -> new CoinPileItem(p, COLOR_ECHO),       new Item.Properties().stacksTo(64));

    // ── Array of all value coins (excludes piles) ────────────────────────────
    public static final Item[] COINS = {
            COPPER_COIN, IRON_COIN, GOLD_COIN, EMERALD_COIN, DIAMOND_COIN,
            PLATINUM_COIN, NETHERITE_COIN, AMETHYST_COIN, ZINC_COIN, LAPIS_COIN,
            QUARTZ_COIN, REDSTONE_COIN, ENDER_COIN, BRASS_COIN, PRISMARINE_COIN,
            ICE_COIN, OBSIDIAN_COIN, ECHO_COIN, DIRT_COIN
    };

    // ── Helper ───────────────────────────────────────────────────────────────
    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties settings) {
        // Example: the name "gold_coin" gives the id ar1_coins_mod:gold_coin, and the key built
        // next wraps that id for the item registry.
        Identifier id = Identifier.fromNamespaceAndPath(CoinsMod.MOD_ID, name);
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM, id);
        // The key is set on the properties before the factory runs, because the Item constructor
        // takes its id from the properties it is given. setId returns the properties, and the
        // factory receives that result.
        T item = factory.apply(settings.setId(key));
        // The registry returns the item it was given, so the static field and the registry entry
        // are the same object. Reusing a name would put two items under one key.
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    // ── Public API ───────────────────────────────────────────────────────────
    public static void initialize() {
        // The body only logs. The effect that matters is that calling it loads ModItems, and all
        // the static register calls above finish before this line executes.
        CoinsMod.LOGGER.info("Registering coins items");
    }

    /**
     * Registers the tab under ar1_coins_mod:coins_tab. Calling this a second time would try to
     * register that same key again.
     */
    public static void registerCreativeTab() {
        ResourceKey<CreativeModeTab> tabKey = ResourceKey.create(
                Registries.CREATIVE_MODE_TAB,
                Identifier.fromNamespaceAndPath(CoinsMod.MOD_ID, "coins_tab")
        );

        // The icon and the contents are lambdas, so the game evaluates them when it needs them,
        // not while this builder runs. The title key writes the mod id out by hand, so a change to
        // MOD_ID would not update it.
        CreativeModeTab tab = FabricCreativeModeTab.builder()
                .icon(() -> new ItemStack(GOLD_COIN))
                .title(Component.translatable("itemGroup.ar1_coins_mod.coins_tab"))
                .displayItems((params, output) -> {
                    // Single coins first
                    // This order sets the tab layout; a new coin has to be added here as well as
                    // in COINS and the fields.
                    output.accept(COPPER_COIN);
                    output.accept(IRON_COIN);
                    output.accept(GOLD_COIN);
                    output.accept(EMERALD_COIN);
                    output.accept(DIAMOND_COIN);
                    output.accept(PLATINUM_COIN);
                    output.accept(NETHERITE_COIN);
                    output.accept(AMETHYST_COIN);
                    output.accept(ZINC_COIN);
                    output.accept(LAPIS_COIN);
                    output.accept(QUARTZ_COIN);
                    output.accept(REDSTONE_COIN);
                    output.accept(ENDER_COIN);
                    output.accept(BRASS_COIN);
                    output.accept(PRISMARINE_COIN);
                    output.accept(ICE_COIN);
                    output.accept(OBSIDIAN_COIN);
                    // On the 9-column creative grid, these 18 coins fill exactly two rows. That is
                    // why the pile list that follows starts in the first column of the third row.
                    output.accept(ECHO_COIN);
                    // Piles
                    // Piles are listed in the same metal order as the single coins so each pile
                    // sits in the matching column.
                    output.accept(COPPER_COIN_PILE);
                    output.accept(IRON_COIN_PILE);
                    output.accept(GOLD_COIN_PILE);
                    output.accept(EMERALD_COIN_PILE);
                    output.accept(DIAMOND_COIN_PILE);
                    output.accept(PLATINUM_COIN_PILE);
                    output.accept(NETHERITE_COIN_PILE);
                    output.accept(AMETHYST_COIN_PILE);
                    output.accept(ZINC_COIN_PILE);
                    output.accept(LAPIS_COIN_PILE);
                    output.accept(QUARTZ_COIN_PILE);
                    output.accept(REDSTONE_COIN_PILE);
                    output.accept(ENDER_COIN_PILE);
                    output.accept(BRASS_COIN_PILE);
                    output.accept(PRISMARINE_COIN_PILE);
                    output.accept(ICE_COIN_PILE);
                    output.accept(OBSIDIAN_COIN_PILE);
                    // The 18 piles fill rows three and four. The dirt coin that follows therefore
                    // opens a fifth row at slot index 36, which is 18 plus 18.
                    output.accept(ECHO_COIN_PILE);
                    // Dirt coin last
                    output.accept(DIRT_COIN);
                })
                .build();

        // The tab shows up only after this registry call, stored under the key built at the start
        // of the method.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tabKey, tab);
    }
}
