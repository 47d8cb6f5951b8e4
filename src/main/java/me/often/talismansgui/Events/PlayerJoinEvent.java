/*
 * Carries the talisman bag over between sessions. On quit the cached items are written as a string
 * into the player's data under Main.talismanBag. On join that string is read back into
 * TalismanBagMenu.bagCache, and the stored copy is removed.
 */
package me.often.talismansgui.Events;

import java.util.List;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.TalismanBagMenu;
import me.often.talismansgui.Utils.BagUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class PlayerJoinEvent implements Listener {
    @EventHandler
    public void onJoin(org.bukkit.event.player.PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
            // Any older cache entry is removed first, and an empty bag gets no entry at all.
            List<ItemStack> bag = BagUtils.getBagItems(player, false);
            TalismanBagMenu.bagCache.remove(player);
            if (!bag.isEmpty()) TalismanBagMenu.bagCache.put(player, bag);
            player.getPersistentDataContainer().remove(Main.talismanBag);
        }
    }


    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only players with cached bag items get a stored string; the cache entry itself stays in
        // place.
        if (TalismanBagMenu.bagCache.containsKey(player)) {
            if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) player.getPersistentDataContainer().remove(Main.talismanBag);
            player.getPersistentDataContainer().set(Main.talismanBag, PersistentDataType.STRING, BagUtils.bagToString(TalismanBagMenu.bagCache.get(player)));
        }
    }
}
