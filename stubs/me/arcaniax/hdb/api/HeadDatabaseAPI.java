// Stand-in for the HeadDatabase plug-in's API: hands out player heads by id.
package me.arcaniax.hdb.api;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class HeadDatabaseAPI {
    /** Where a head keeps its id, in place of its skin. */
    public static final NamespacedKey HEAD_ID = new NamespacedKey("headdatabase", "id");

    public ItemStack getItemHead(String id) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta meta = head.getItemMeta();
        meta.getPersistentDataContainer().set(HEAD_ID, PersistentDataType.STRING, id);
        head.setItemMeta(meta);
        return head;
    }
}
