// Stand-in for Minecraft's Component (stubs/): styled chat text, literal or translated.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    MutableComponent copy();

    /**
     * Hands each piece of text, in order, to the consumer with its style merged onto the parent's.
     */
    void visit(BiConsumer<Style, String> consumer, Style parent);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, piece) -> text.append(piece), Style.EMPTY);
        return text.toString();
    }
}
