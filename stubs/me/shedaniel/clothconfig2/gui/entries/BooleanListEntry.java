// Stand-in for Cloth Config's BooleanListEntry (stubs/): a toggle on a config screen.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    private final boolean defaultValue;
    private final Component[] tooltip;
    private final Consumer<Boolean> saveConsumer;
    private boolean value;

    public BooleanListEntry(Component fieldName, boolean value, boolean defaultValue, Component[] tooltip,
                            Consumer<Boolean> saveConsumer) {
        super(fieldName);
        this.value = value;
        this.defaultValue = defaultValue;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    public Component[] getTooltip() {
        return tooltip;
    }

    @Override
    public void save() {
        saveConsumer.accept(value);
    }
}
