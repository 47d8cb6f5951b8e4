/*
 * Drops a dying player's cached talisman bag at their death location unless the game keeps their
 * inventory. The cache entry is then removed, so the bag's items exist only as dropped items.
 */
package me.often.talismansgui.Events;

import me.often.talismansgui.Pages.TalismanBagMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDieEvent implements Listener {
    @EventHandler
    public void onDie(PlayerDeathEvent event) {
        // With keepInventory the bag stays cached, like the rest of the inventory.
        if (event.getKeepInventory()) return;
        if (TalismanBagMenu.bagCache.containsKey(event.getEntity())) {
            for (ItemStack itemStack : TalismanBagMenu.bagCache.get(event.getEntity())) {
                event.getEntity().getWorld().dropItemNaturally(event.getEntity().getLocation(), itemStack);
            }
            TalismanBagMenu.bagCache.remove(event.getEntity());
        }
    }
}
