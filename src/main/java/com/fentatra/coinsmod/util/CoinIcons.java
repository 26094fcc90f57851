/*
 * Maps each coin item to a character drawn from the mod's own font, and returns chat components
 * showing that glyph. Every call checks the showCoinIconsInChat setting. The map is filled once
 * when the class loads, so ModItems.COINS must already be filled by then; coins added later get no
 * icon.
 */
package com.fentatra.coinsmod.util;

import com.fentatra.coinsmod.CoinsMod;
import com.fentatra.coinsmod.ModItems;
import com.fentatra.coinsmod.config.ModConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class CoinIcons {
    private static final Identifier COIN_FONT_ID = Identifier.fromNamespaceAndPath("ar1_coins_mod", "default");

    private static final FontDescription COIN_FONT = new FontDescription.Resource(COIN_FONT_ID);

    private static final Map<Item, Character> ITEM_TO_SYMBOL = new HashMap<>();

    // Each coin gets its own glyph in the private use area, in registration order
    static {
        char symbol = '\uE000';

        for (Item coin : ModItems.COINS) {
            ITEM_TO_SYMBOL.put(coin, symbol);
            // For example, the third coin in the list gets U+E002.
            symbol++;
        }
    }

    public static Component getIcon(Item coinItem) {
        ModConfig config = CoinsMod.getConfig();
        if (!config.showCoinIconsInChat) {
            return Component.empty();
        }

        // Items with no mapping, such as ones not in COINS, yield an empty component instead of
        // failing.
        Character ch = ITEM_TO_SYMBOL.get(coinItem);
        if (ch == null) {
            return Component.empty();
        }

        return Component.literal(String.valueOf(ch))
                .withStyle(Style.EMPTY.withFont(COIN_FONT));
    }

    /**
     * With icons enabled the result is icon, space, name; without them it is a leading space and
     * the name. The name comes from getName on a default stack, so coin items keep their colour.
     */
    public static Component getIconAndName(Item coinItem) {
        ModConfig config = CoinsMod.getConfig();
        Component name = coinItem.getName(coinItem.getDefaultInstance());

        if (config.showCoinIconsInChat) {
            return Component.literal("")
                    .append(getIcon(coinItem))
                    .append(Component.literal(" "))
                    .append(name);
        } else {
            return Component.literal(" ").append(name);
        }
    }
}
