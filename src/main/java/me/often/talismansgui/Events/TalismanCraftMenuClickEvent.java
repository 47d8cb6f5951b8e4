/*
 * Cancels every click made inside an inventory while the player's menu marker reads
 * "talismanCraft". No item in the craft view or in the player's own inventory can be moved while
 * it is open. Clicks outside any window and already-cancelled events are skipped.
 */
package me.often.talismansgui.Events;

import me.often.talismansgui.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.persistence.PersistentDataType;

public class TalismanCraftMenuClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        if(e.getClickedInventory() == null) return;
        if (e.getWhoClicked() instanceof Player player){
            if(!player.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
            if(!player.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("talismanCraft")) return;
            e.setCancelled(true);
        }
    }
}
