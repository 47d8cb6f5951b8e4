// Stand-in for the eco library: looks items up by name and tells custom items apart.
package com.willfp.eco.core.items;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Items {
    private static final Map<String, CustomItem> CUSTOM_ITEMS = new LinkedHashMap<>();

    public static void registerCustomItem(CustomItem item) {
        CUSTOM_ITEMS.put(item.getKey().toString(), item);
    }

    /** A custom item's key gives that item, a material name a stack of it, anything else air. */
    public static TestableItem lookup(String key) {
        if (CUSTOM_ITEMS.containsKey(key)) return CUSTOM_ITEMS.get(key);
        Material material = Material.matchMaterial(key);
        return new TestableItem(new ItemStack(material == null ? Material.AIR : material));
    }

    /** The registered custom item that the stack is, or null. */
    public static CustomItem getCustomItem(ItemStack item) {
        return CUSTOM_ITEMS.values().stream().filter(custom -> custom.matches(item)).findFirst().orElse(null);
    }
}
