/*
 * Item whose displayed name is its translated description, tinted with a fixed RGB colour set at
 * construction.
 */
package com.fentatra.coinsmod.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;

public class CoinItem extends Item {
    /**
     * Packed RGB value, read by TextColor.fromRgb each time a name is built.
     */
    private final int color;

    public CoinItem(Properties properties, int color) {
        super(properties);
        this.color = color;
    }

    @Override
    public @NonNull Component getName(@NonNull ItemStack stack) {
        // The stack is ignored, so every stack of this item gets the same text and colour.
        return Component.translatable(this.getDescriptionId()).withStyle(style ->
                style.withColor(TextColor.fromRgb(color))
        );
    }
}
