/*
 * Builds the client-side settings screen with Cloth Config. Toggles in two categories edit the
 * ModConfig object held by AutoConfig. An info category shows the mod's name, version and one line
 * per coin. Each toggle's save consumer writes into that config object, and the saving runnable
 * then persists it, so edits only take effect when the screen is saved. The coin list is built
 * from ModItems.COINS through CoinIcons, so its icons follow the showCoinIconsInChat value at the
 * moment the screen opens.
 */
package com.fentatra.coinsmod.integration;

import com.fentatra.coinsmod.ModItems;
import com.fentatra.coinsmod.config.ModConfig;
import com.fentatra.coinsmod.util.CoinIcons;

import java.util.Optional;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;

@Environment(EnvType.CLIENT)
public class CustomConfigScreenFactory {

    /**
     * Called through the Mod Menu factory. The parent is the screen returned to when this one
     * closes.
     */
    public static Screen createConfigScreen(Screen parent) {
        // The save consumers below assign fields on this object. The default values passed to each
        // toggle repeat the initialisers in ModConfig and must be kept in step with them.
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("text.autoconfig.ar1_coins_mod.title"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // ==================== MAIN ОПЦИИ ====================
        ConfigCategory mainCategory = builder.getOrCreateCategory(Component.translatable("text.autoconfig.ar1_coins_mod.category.default"));

        // Show coin messages
        mainCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("text.autoconfig.ar1_coins_mod.option.showCoinMessages"), config.showCoinMessages)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("text.autoconfig.ar1_coins_mod.option.showCoinMessages.@Tooltip"))
                .setSaveConsumer(val -> config.showCoinMessages = val)
                .build());

        // Show coin icons in chat
        mainCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("text.autoconfig.ar1_coins_mod.option.showCoinIconsInChat"), config.showCoinIconsInChat)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("text.autoconfig.ar1_coins_mod.option.showCoinIconsInChat.@Tooltip"))
                .setSaveConsumer(val -> config.showCoinIconsInChat = val)
                .build());

        // ==================== ADVANCED ОПЦИИ ====================
        ConfigCategory advancedCategory = builder.getOrCreateCategory(Component.translatable("text.autoconfig.ar1_coins_mod.category.advanced"));

        // Log coin transactions
        advancedCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("text.autoconfig.ar1_coins_mod.option.logCoinTransactions"), config.logCoinTransactions)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("text.autoconfig.ar1_coins_mod.option.logCoinTransactions.@Tooltip"))
                .setSaveConsumer(val -> config.logCoinTransactions = val)
                .build());

        // ==================== INFO ====================
        ConfigCategory infoCategory = builder.getOrCreateCategory(Component.translatable("text.autoconfig.ar1_coins_mod.category.info"));

        // These stay null when no mod container is found, and null selects the translated unknown
        // placeholder below.
        String modName = null;
        String modVersion = null;

        // Looked up with the same id used for the config name and the font namespace.
        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer("ar1_coins_mod");
        if (container.isPresent()) {
            modName = container.get().getMetadata().getName();
            modVersion = container.get().getMetadata().getVersion().getFriendlyString();
        }

        // Produces two lines, each starting with a yellow marker. The name or version is passed as
        // the translation argument. For example, a found version fills the version line's
        // placeholder with its friendly string, and a missing one shows the unknown text.
        MutableComponent infoText = Component.literal("")
                .append(Component.literal("ℹ ").withStyle(ChatFormatting.YELLOW))
                .append(Component.translatable("text.autoconfig.ar1_coins_mod.info.mod", modName != null ? Component.literal(modName) : Component.translatable("text.autoconfig.ar1_coins_mod.info.unknown")))
                .append(Component.literal("\n"))
                .append(Component.literal("ℹ ").withStyle(ChatFormatting.YELLOW))
                .append(Component.translatable("text.autoconfig.ar1_coins_mod.info.version", modVersion != null ? Component.literal(modVersion) : Component.translatable("text.autoconfig.ar1_coins_mod.info.unknown")));

        infoCategory.addEntry(entryBuilder.startTextDescription(infoText).build());

        Component header = Component.translatable("text.autoconfig.ar1_coins_mod.info.coin_list.header");
        infoCategory.addEntry(entryBuilder.startTextDescription(header).build());

        Component coinList = buildCoinList();
        infoCategory.addEntry(entryBuilder.startTextDescription(coinList).build());

        // Runs after the save consumers have copied the toggle values into config, and writes that
        // object out.
        builder.setSavingRunnable(() -> AutoConfig.getConfigHolder(ModConfig.class).save());

        return builder.build();
    }

    /**
     * Produces one indented line per coin, in the order of ModItems.COINS: two spaces, icon,
     * space, translated name, newline. When icons are disabled, getIcon returns an empty
     * component, so each line is just the indent, a space and the name.
     */
    private static Component buildCoinList() {
        MutableComponent list = Component.literal("");

        for (Item coin : ModItems.COINS) {
            Component icon = CoinIcons.getIcon(coin);
            // Uses the raw translation key rather than getName, so names in this list carry no
            // coin colour.
            Component name = Component.translatable(coin.getDescriptionId());
            list.append(Component.literal("  "))
                    .append(icon)
                    .append(Component.literal(" "))
                    .append(name)
                    .append(Component.literal("\n"));
        }

        return list;
    }
}
