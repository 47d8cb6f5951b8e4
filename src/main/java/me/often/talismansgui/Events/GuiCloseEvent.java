/*
 * Tidies up whenever a menu is closed. Items left in the recipe editor's grid go back to the
 * player. If TalismanCraftMenu.menuCache holds a return target, the player is sent back to that
 * list one tick later; otherwise the menu tag is removed. Cache values have the form
 * "<origin>::<query>", where the origin is AllTalismans, OnPlayer or Search and only Search uses
 * the query. The stored search query is cleared on every close and written again when a search
 * page reopens.
 */
package me.often.talismansgui.Events;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.AllTalismansMenu;
import me.often.talismansgui.Pages.EditRecipeMenu;
import me.often.talismansgui.Pages.OnPlayerMenu;
import me.often.talismansgui.Pages.SearchPage;
import me.often.talismansgui.Pages.TalismanCraftMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class GuiCloseEvent implements Listener {
    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!(e.getPlayer() instanceof Player player)) return;
        if (player.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) {
            // Items left in the recipe editor's grid go back to the player, as from a workbench.
            if (player.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase(EditRecipeMenu.name)) {
                for (int i = 1; i < 10; i++) {
                    if (e.getInventory().getItem(i) == null) continue;
                    // addItem returns the stacks that did not fit; these are dropped at the
                    // player's location so no grid item is lost.
                    player.getInventory().addItem(e.getInventory().getItem(i)).values().forEach(rest -> player.getWorld().dropItemNaturally(player.getLocation(), rest));
                }
            }
            // An entry here means the closed menu was a crafting view or recipe editor opened from
            // one of the lists.
            if (TalismanCraftMenu.menuCache.containsKey(player)) {
                // For "Search::sword" the origin is "Search" and the query "sword";
                // "AllTalismans::" splits to just "AllTalismans", since split drops the trailing
                // empty part.
                switch (TalismanCraftMenu.menuCache.get(player).split("::")[0]) {
                    // The reopen waits one tick so that it runs after the current close has
                    // finished, not inside the close event.
                    case "AllTalismans" -> new BukkitRunnable() {
                        @Override
                        public void run() {
                            // The list always reopens at page 1, whatever page the talisman was
                            // picked from.
                            player.openInventory(new AllTalismansMenu(player).getMenu(1));
                            player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "AllTalismans");
                            TalismanCraftMenu.menuCache.remove(player);
                            EditRecipeMenu.recipeCache.remove(player);
                        }
                    }.runTaskLater(Main.getInstance(), 1L);
                    case "OnPlayer" -> new BukkitRunnable() {
                        @Override
                        public void run() {
                            player.openInventory(new OnPlayerMenu(player).getMenu(1));
                            player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "OnPlayer");
                            TalismanCraftMenu.menuCache.remove(player);
                            EditRecipeMenu.recipeCache.remove(player);
                        }
                    }.runTaskLater(Main.getInstance(), 1L);
                    case "Search" -> new BukkitRunnable() {
                        @Override
                        public void run() {
                            // The query is read when the task runs, from the cache entry that is
                            // removed just below.
                            String query = TalismanCraftMenu.menuCache.get(player).split("::")[1];
                            player.openInventory(new SearchPage(query, player).getMenu(1));
                            player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "Search");
                            // The query is stored again because the check at the end of this
                            // handler removes it on every close.
                            player.getPersistentDataContainer().set(Main.search, PersistentDataType.STRING, query);
                            TalismanCraftMenu.menuCache.remove(player);
                            EditRecipeMenu.recipeCache.remove(player);
                        }
                    }.runTaskLater(Main.getInstance(), 1L);
                }
            } else {
                // With no return target the player has left the menus, so the tag that routes
                // their clicks is dropped.
                player.getPersistentDataContainer().remove(Main.talGuiMenu);
            }

        }
        if (player.getPersistentDataContainer().has(Main.search, PersistentDataType.STRING)) {
            player.getPersistentDataContainer().remove(Main.search);
        }
    }
}
