/*
 * Handles clicks in the full talisman list, which is recognised by the player's menu tag
 * "AllTalismans"; every click there is cancelled so the menu's items can't be taken. Buttons are
 * told apart by a string in each item's data. Page buttons reopen the list at a page number stored
 * on the item, and the search button hands the player over to a chat query. A talisman opens its
 * crafting view, or the recipe editor on an admin right-click of a craftable level. Both talisman
 * views record "AllTalismans::" in TalismanCraftMenu.menuCache, so GuiCloseEvent brings the player
 * back to this list when they close.
 */
package me.often.talismansgui.Events;

import com.willfp.talismans.TalismansPlugin;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.Talismans;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.AllTalismansMenu;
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

public class AllTalismansMenuClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        // Players without a menu tag are in none of these menus, so their clicks are left alone.
        if (!p.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
        if (!p.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("AllTalismans")) return;
        e.setCancelled(true);
        // Clicks on empty slots are cancelled too, so no item can be put into the menu, and then
        // ignored.
        if (e.getCurrentItem() == null) return;
        // Button Key:
        try {
            // A right-click by a holder of the admin permission goes to the recipe editor; any
            // other click on a talisman falls through to the switch and opens the crafting view.
            // An item without meta or button key makes this comparison throw NullPointerException,
            // which the catch at the end swallows, so the click does nothing.
            if ((e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING).equalsIgnoreCase("TALISMAN")) && (e.getClick().equals(ClickType.RIGHT)) && (e.getWhoClicked().hasPermission(Main.adminPerm))) {
                String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                // The talisman item stores "<key>==<level>": for "name==2" the key is built from
                // "name" and the level parsed as 2.
                NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                int level = Integer.parseInt(value.split("==")[1]);
                TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                // A level that can't be crafted has no recipe to edit, so the click is dropped.
                if (!resLevel.isCraftable()) return;
                p.openInventory(new EditRecipeMenu(resLevel).getMenu());
                // The tag is set only after openInventory, because opening the editor first closes
                // this list and runs GuiCloseEvent, which removes the tag when no return target is
                // cached.
                p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "editRecipe");
                // The return target and level are cached after the editor is open, so the close of
                // this list caused by openInventory finds no target and schedules no reopen over
                // the editor.
                TalismanCraftMenu.menuCache.put(p, "AllTalismans::");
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
                    // Page numbers below 1 leave the current page open.
                    if (page > 0) {
                        p.openInventory(new AllTalismansMenu(p).getMenu(page));
                        p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "AllTalismans");
                    }
                    break;
                case "SEARCH":
                    p.closeInventory();
                    String message = Main.getConfigString("messages.awaiting-query");
                    MessageUtils.sendMessage(message, p);
                    // Membership in SearchPage.awaiting marks the player as owing a search query
                    // in chat.
                    SearchPage.awaiting.add(p);
                    break;
                case "TALISMAN":
                    String value = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.talKey, PersistentDataType.STRING);
                    NamespacedKey target = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(value.split("==")[0]);
                    int level = Integer.parseInt(value.split("==")[1]);
                    TalismanLevel resLevel = Talismans.getByKey(target).getLevel(level);
                    p.openInventory(new TalismanCraftMenu(resLevel).getMenu());
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanCraft");
                    TalismanCraftMenu.menuCache.put(p, "AllTalismans::");
                    break;
            }
        } catch (NullPointerException ignored) {}

    }
}
