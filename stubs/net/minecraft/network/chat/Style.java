// Stand-in for Minecraft's Style (stubs/): colour, click event and font; unset parts come from the parent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, ClickEvent clickEvent, FontDescription font) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(TextColor color) {
        return new Style(color, clickEvent, font);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(TextColor.fromRgb(formatting.getColor()));
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, clickEvent, font);
    }

    public Style withFont(FontDescription font) {
        return new Style(color, clickEvent, font);
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color,
                clickEvent != null ? clickEvent : parent.clickEvent,
                font != null ? font : parent.font);
    }
}
