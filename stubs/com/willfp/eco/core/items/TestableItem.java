// Stand-in for the eco library: an item that a recipe or a lookup names.
package com.willfp.eco.core.items;

import org.bukkit.inventory.ItemStack;

public class TestableItem {
    private final ItemStack item;

    public TestableItem(ItemStack item) {
        this.item = item;
    }

    /** A new stack of the item. */
    public ItemStack getItem() {
        return item.clone();
    }
}
