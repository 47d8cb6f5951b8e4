// Stand-in for the eco library: an item registered under a key by a plug-in.
package com.willfp.eco.core.items;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public class CustomItem extends TestableItem {
    private final NamespacedKey key;

    public CustomItem(NamespacedKey key, ItemStack item) {
        super(item);
        this.key = key;
    }

    public NamespacedKey getKey() {
        return key;
    }

    /** A stack is this item when it is the same item, whatever the amount. */
    public boolean matches(ItemStack stack) {
        if (stack == null) return false;
        ItemStack one = stack.clone();
        one.setAmount(getItem().getAmount());
        return Objects.equals(one, getItem());
    }
}
