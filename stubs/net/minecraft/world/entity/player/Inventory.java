// Stand-in for Minecraft's player Inventory (stubs/): the 36 main slots of stacks.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Counts only the 36 main slots here; Minecraft's inventory also counts the armour and offhand
     * slots.
     */
    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * Tops up stacks of the same item, then fills empty slots; returns whether all of it fit.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (!items[i].isEmpty() && items[i].getItem() == stack.getItem()) {
                int moved = Math.min(stack.getCount(), items[i].getMaxStackSize() - items[i].getCount());
                items[i].grow(Math.max(moved, 0));
                stack.shrink(Math.max(moved, 0));
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = new ItemStack(stack.getItem(), moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
