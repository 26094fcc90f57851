/*
 * Builds the config screen through the "modmenu" entrypoint and checks its three categories and
 * the info text. It also checks that switching the logging toggle on and saving writes it to
 * config/ar1_coins_mod.json. Joining a player first loads ModHost, whose static block starts the
 * mod before the screen is built.
 */
package com.fentatra.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    @Test
    void modMenuScreenShowsInfoAndSavesAChangedToggle() throws Exception {
        ModHost.join("ScreenUser", false);
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // A null parent is passed, since no screen is open to return to.
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);

        assertEquals("[General, Advanced, Info]", screen.getCategories().stream()
                .map(category -> category.getCategoryKey().getString()).toList().toString());
        ConfigCategory info = screen.getCategories().get(2);
        assertEquals("ℹ Mod: Coins Mod\nℹ Version: 1.0.0", info.getEntries().get(0).getFieldName().getString());

        // Takes the first entry of the Advanced category, and the file check then confirms it is
        // logCoinTransactions.
        BooleanListEntry logToggle = (BooleanListEntry) screen.getCategories().get(1).getEntries().get(0);
        logToggle.setValue(true);
        try {
            screen.saveAll();
            assertTrue(Files.readString(Path.of("config/ar1_coins_mod.json")).contains("\"logCoinTransactions\": true"));
        } finally {
            // Sets the toggle back to off and saves again, because the log test in CoinCommandTest
            // expects logging off for its first send.
            logToggle.setValue(false);
            screen.saveAll();
        }
    }
}
