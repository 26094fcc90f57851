// Stand-in for Cloth Config's AbstractConfigListEntry (stubs/): one line of a config screen.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;

    protected AbstractConfigListEntry(Component fieldName) {
        this.fieldName = fieldName;
    }

    public Component getFieldName() {
        return fieldName;
    }

    /**
     * The value the entry edits, or null for an entry that only shows text.
     */
    public abstract T getValue();

    /**
     * Hands the edited value on; called for every entry when the screen is saved.
     */
    public void save() {
    }
}
