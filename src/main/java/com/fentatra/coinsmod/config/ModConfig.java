/*
 * Holds the mod's three boolean settings, which AutoConfig stores under the annotation's name. The
 * field initialisers serve as the defaults.
 */
package com.fentatra.coinsmod.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "ar1_coins_mod")
public class ModConfig implements ConfigData {

    @ConfigEntry.Gui.Tooltip
    public boolean showCoinMessages = true;

    @ConfigEntry.Gui.Tooltip
    public boolean showCoinIconsInChat = true;

    @ConfigEntry.Gui.Tooltip
    public boolean logCoinTransactions = false;
}
