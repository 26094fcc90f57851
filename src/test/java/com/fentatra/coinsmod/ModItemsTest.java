/*
 * Checks that each of the first 18 coins has an item named by its path plus "_pile" whose name has
 * the same colour. It also checks that the coins tab lists those coins, then their piles in the
 * same order, then the dirt coin, and nothing else.
 */
package com.fentatra.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ModItemsTest {

    @Test
    void pilesShareTheirCoinsColourAndTheTabListsCoinsPilesThenDirt() {
        // Joining a player loads ModHost and so starts the mod, which registers the items and tab.
        ModHost.join("TabUser", false);
        // Only the first 18 entries of COINS are checked for piles, and the dirt coin is appended
        // separately at the end.
        List<Item> coins = Arrays.asList(ModItems.COINS).subList(0, 18);
        List<Item> piles = new ArrayList<>();
        for (Item coin : coins) {
            Item pile = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(CoinsMod.MOD_ID,
                    BuiltInRegistries.ITEM.getKey(coin).getPath() + "_pile"));
            // A non-null colour keeps the next equality from passing on two nulls.
            assertNotNull(coin.getName(coin.getDefaultInstance()).getStyle().color());
            assertEquals(coin.getName(coin.getDefaultInstance()).getStyle().color(), pile.getName(pile.getDefaultInstance()).getStyle().color());
            piles.add(pile);
        }

        List<Item> expected = new ArrayList<>(coins);
        expected.addAll(piles);
        expected.add(ModItems.DIRT_COIN);
        List<Item> listed = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath(CoinsMod.MOD_ID, "coins_tab"))
                .getDisplayItems().stream().map(ItemStack::getItem).toList();
        // List equality checks both the order and that the tab holds no extra items.
        assertEquals(expected, listed);
    }
}
