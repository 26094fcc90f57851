// Stand-in for Minecraft's Item (stubs/): named by the id its properties carry.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class Item {
    private final String descriptionId;
    private final int maxStackSize;

    public Item(Properties properties) {
        // A slash in the path stays as it is in this stub. The game turns it into a dot.
        this.descriptionId = "item." + properties.id.identifier().namespace() + "." + properties.id.identifier().getPath();
        this.maxStackSize = properties.maxStackSize;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private boolean fireResistant;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }
    }
}
