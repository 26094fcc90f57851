// Stand-in for Minecraft's Registries (stubs/): the keys of the registries the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class Registries {
    private static final Identifier ROOT = Identifier.fromNamespaceAndPath("minecraft", "root");

    public static final ResourceKey<Registry<Item>> ITEM =
            new ResourceKey<>(ROOT, Identifier.fromNamespaceAndPath("minecraft", "item"));
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB =
            new ResourceKey<>(ROOT, Identifier.fromNamespaceAndPath("minecraft", "creative_mode_tab"));
}
