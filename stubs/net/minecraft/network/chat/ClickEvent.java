// Stand-in for Minecraft's ClickEvent (stubs/): what clicking a part of a chat line does.
package net.minecraft.network.chat;

public interface ClickEvent {

    record RunCommand(String command) implements ClickEvent {
    }
}
