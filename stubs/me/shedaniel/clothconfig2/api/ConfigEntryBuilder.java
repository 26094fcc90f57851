// Stand-in for Cloth Config's ConfigEntryBuilder (stubs/): builders of toggles and text lines.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.TextListEntry;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public TextDescriptionBuilder startTextDescription(Component text) {
        return new TextDescriptionBuilder(text);
    }

    public static class BooleanToggleBuilder {
        private final Component fieldName;
        private final boolean value;
        private boolean defaultValue;
        private Component[] tooltip = new Component[0];
        private Consumer<Boolean> saveConsumer = value -> { };

        BooleanToggleBuilder(Component fieldName, boolean value) {
            this.fieldName = fieldName;
            this.value = value;
        }

        public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public BooleanToggleBuilder setTooltip(Component... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public BooleanListEntry build() {
            return new BooleanListEntry(fieldName, value, defaultValue, tooltip, saveConsumer);
        }
    }

    public static class TextDescriptionBuilder {
        private final Component text;

        TextDescriptionBuilder(Component text) {
            this.text = text;
        }

        public TextListEntry build() {
            return new TextListEntry(text);
        }
    }
}
