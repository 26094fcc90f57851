/*
 * Server and common entry point: it registers the Gson-backed config first, then loads the coin
 * items and their creative tab, and hooks the coin command into command registration. getConfig
 * reads the config holder that this registration creates.
 */
package com.fentatra.coinsmod;

import com.fentatra.coinsmod.command.CoinCommand;
import com.fentatra.coinsmod.config.ModConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoinsMod implements ModInitializer {

    public static final String MOD_ID = "ar1_coins_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Only works once onInitialize has run AutoConfig.register for ModConfig, because that call
     * creates the holder looked up here.
     */
    public static ModConfig getConfig() {
        return AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    }

    @Override
    public void onInitialize() {
        AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);
        // The first call into ModItems loads that class, and its static field initializers
        // register every item before this method body runs.
        ModItems.initialize();
        ModItems.registerCreativeTab();

        // The callback runs on each command registration, so every new dispatcher gets the coin
        // command added again.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CoinCommand.register(dispatcher)
        );

        LOGGER.info("Coins Mod initialized!");
    }
}
