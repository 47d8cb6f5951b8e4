/*
 * Routes clicks made while the player's stored menu marker reads "Search", choosing the action
 * from the button tag stored on the clicked item. An admin right click on a craftable talisman
 * level opens the recipe editor, and any other talisman click opens the craft view. Both talisman
 * paths store "Search::" plus the query in the craft menu cache. Paging rebuilds the search page
 * from the query kept in the player's data, and the marker is rewritten after each new inventory
 * is opened. A missing item meta, button tag or stored value ends the handler through the caught
 * NullPointerException.
 */
package me.often.talismansgui.Events;

import com.willfp.talismans.TalismansPlugin;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.Talismans;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.EditRecipeMenu;
import me.often.talismansgui.Pages.MainMenu;
import me.often.talismansgui.Pages.SearchPage;
import me.often.talismansgui.Pages.TalismanCraftMenu;
import me.often.talismansgui.Utils.MessageUtils;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.persistence.PersistentDataType;

public class SearchPageClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Players without the marker, or whose marker is not "Search" in any letter case, are left
        // alone and their click is not cancelled.
        if (!p.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
        if (!p.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("Search")) return;
        // The click is cancelled before any check on the item, so nothing in the search view can
        // be picked up or moved, including untagged items and empty slots.
        e.setCancelled(true);
        if (e.getCurrentItem() == null) return;
        // An item with no meta or no button tag makes get return null, and the comparison or
        // switch below then throws; the catch at the end swallows this, so such clicks do nothing.
        try {
            if (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING).equalsIgnoreCase("TALISMAN")) {
                // A right click without the admin permission falls through to the switch and opens
                // the craft view, the same as a left click.
                if (e.getClick().equals(ClickType.RIGHT)) {
                    if (e.getWhoClicked().hasPermission(Main.adminPerm)) {
                        String query = p.getPersistentDataContainer().get(Main.search, PersistentDataType.STRING);
                        String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                        // The talisman tag joins key and level with "==": "luck==2" splits into
                        // key "luck" and level 2.
                        NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                        int level = Integer.parseInt(value.split("==")[1]);
                        TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                        // A level that cannot be crafted makes the admin right click do nothing;
                        // it returns rather than falling through to the craft view.
                        if (!resLevel.isCraftable()) return;
                        p.openInventory(new EditRecipeMenu(resLevel).getMenu());
                        p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "editRecipe");
                        // The cache holds "menu::query", so closing the editor returns to this search.
                        TalismanCraftMenu.menuCache.put(p, "Search::" + query);
                        EditRecipeMenu.recipeCache.put(p, resLevel);
                        // Returning here stops the switch's TALISMAN case from also opening the
                        // craft menu for the same click.
                        return;
                    }
                }
            }
            switch (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING)) {
                case "EXIT":
                    p.closeInventory();
                    break;
                case "BACK":
                    p.openInventory(new MainMenu().getMenu());
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "MainMenu");
                    break;
                case "NEXTPAGE":
                case "PREVPAGE":
                    // The page number is read from the button itself, so each paging button
                    // carries its own target page.
                    int page = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.page, PersistentDataType.INTEGER);
                    // A page below 1 leaves the current view open with nothing changed.
                    if (page > 0) {
                        String query = p.getPersistentDataContainer().get(Main.search, PersistentDataType.STRING);
                        p.openInventory(new SearchPage(query, p).getMenu(page));
                        p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "Search");
                        p.getPersistentDataContainer().set(Main.search, PersistentDataType.STRING, query);
                        break;
                    }
                    break;
                case "SEARCH":
                    p.closeInventory();
                    String message = Main.getConfigString("messages.awaiting-query");
                    MessageUtils.sendMessage(message, p);
                    // The player is added to SearchPage.awaiting, the set of players whose next
                    // query is pending, after the view is closed.
                    SearchPage.awaiting.add(p);
                    break;
                case "TALISMAN":
                    String query = p.getPersistentDataContainer().get(Main.search, PersistentDataType.STRING);
                    String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                    NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                    int level = Integer.parseInt(value.split("==")[1]);
                    TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                    p.openInventory(new TalismanCraftMenu(resLevel).getMenu());
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanCraft");
                    TalismanCraftMenu.menuCache.put(p, "Search::" + query);
                    break;
            }
        } catch (NullPointerException ignored) {
        }
    }
}
