// Stand-in for Minecraft's FontDescription (stubs/): the font a part of a chat line is drawn in.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {

    record Resource(Identifier id) implements FontDescription {
    }
}
