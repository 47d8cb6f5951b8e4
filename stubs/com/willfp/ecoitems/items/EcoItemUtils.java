// Stand-in for the EcoItems plug-in, which the console doesn't load: an item is an EcoItems item
// when its data names one.
package com.willfp.ecoitems.items;

import com.willfp.eco.core.items.CustomItem;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class EcoItemUtils {
    private static final NamespacedKey ITEM = new NamespacedKey("ecoitems", "item");

    public static CustomItem getItem(ItemStack item) {
        String key = item.getItemMeta() == null ? null : item.getItemMeta().getPersistentDataContainer().get(ITEM, PersistentDataType.STRING);
        return key == null ? null : new CustomItem(new NamespacedKey("ecoitems", key), item);
    }
}
