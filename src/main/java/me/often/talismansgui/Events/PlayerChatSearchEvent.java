package me.often.talismansgui.Events;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.SearchPage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The next chat line of a player who pressed SEARCH is taken as the query instead of being sent.
 */
public class PlayerChatSearchEvent implements Listener {
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (!SearchPage.awaiting.remove(player)) return;
        e.setCancelled(true);
        String query = e.getMessage();
        // Chat arrives off the server thread, so the results are opened on it.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.openInventory(new SearchPage(query, player).getMenu(1));
                player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "Search");
                player.getPersistentDataContainer().set(Main.search, PersistentDataType.STRING, query);
            }
        }.runTask(Main.getInstance());
    }
}
