// Stand-in for Cloth Config's TextListEntry (stubs/): a line of text on a config screen.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

public class TextListEntry extends AbstractConfigListEntry<Void> {

    public TextListEntry(Component text) {
        super(text);
    }

    @Override
    public Void getValue() {
        return null;
    }
}
