/*
 * Handles clicks in the menu tagged "OnPlayer", which lists the talismans on the player; it works
 * the same way as the full talisman list's handler. Each click is cancelled, and buttons are
 * identified by a string in the item's data. Paging reopens this menu at the page stored on the
 * button, and search moves the player to a chat query. A talisman opens its crafting view, or the
 * recipe editor on an admin right-click of a craftable level. "OnPlayer::" is put into
 * TalismanCraftMenu.menuCache so that closing either view returns here through GuiCloseEvent.
 */
package me.often.talismansgui.Events;

import com.willfp.talismans.TalismansPlugin;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.Talismans;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.EditRecipeMenu;
import me.often.talismansgui.Pages.MainMenu;
import me.often.talismansgui.Pages.OnPlayerMenu;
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

public class OnPlayerMenuClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!p.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
        if (!p.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("OnPlayer")) return;
        e.setCancelled(true);
        if (e.getCurrentItem() == null) return;
        // Button Key:
        try {
            // Only an admin's right-click leads to the editor; other clicks on a talisman reach
            // the switch and open the crafting view. A missing button key makes this comparison
            // throw NullPointerException, which the catch swallows.
            if ((e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING).equalsIgnoreCase("TALISMAN")) && (e.getClick().equals(ClickType.RIGHT)) && (e.getWhoClicked().hasPermission(Main.adminPerm))) {
                // The stored value is "<key>==<level>", split at "==" into the talisman key and
                // the level number.
                String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                int level = Integer.parseInt(value.split("==")[1]);
                TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                // Levels that can't be crafted have no recipe, so the click ends here.
                if (!resLevel.isCraftable()) return;
                p.openInventory(new EditRecipeMenu(resLevel).getMenu());
                // Set after openInventory, because the close of this menu that openInventory
                // causes can remove the tag in GuiCloseEvent.
                p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "editRecipe");
                // Written after the editor is open, so that close finds no return target and does
                // not schedule a reopen on top of the editor.
                TalismanCraftMenu.menuCache.put(p, "OnPlayer::");
                EditRecipeMenu.recipeCache.put(p, resLevel);
                return;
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
                    int page = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.page, PersistentDataType.INTEGER);
                    // A page number below 1 keeps the current page.
                    if (page > 0) {
                        p.openInventory(new OnPlayerMenu(p).getMenu(page));
                        p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "OnPlayer");
                    }
                    break;
                case "SEARCH":
                    p.closeInventory();
                    String message = Main.getConfigString("messages.awaiting-query");
                    MessageUtils.sendMessage(message, p);
                    SearchPage.awaiting.add(p);
                    break;
                case "TALISMAN":
                    String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                    NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                    int level = Integer.parseInt(value.split("==")[1]);
                    TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                    p.openInventory(new TalismanCraftMenu(resLevel).getMenu());
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanCraft");
                    // Recorded after the crafting view is open; closing that view later makes
                    // GuiCloseEvent reopen this menu at page 1.
                    TalismanCraftMenu.menuCache.put(p, "OnPlayer::");
                    break;
            }
        } catch (NullPointerException ignored) {}
    }
}
