/*
 * Routes clicks in the main menu, recognised by the menu tag "MainMenu", to the other screens: the
 * full talisman list, the talismans on the player, the player's talisman bag, or a chat search.
 * Each click there is cancelled so no item moves. Each page button opens its page and then sets
 * the player's menu tag to that page's name. The tag decides which click listener handles the next
 * click.
 */
package me.often.talismansgui.Events;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.AllTalismansMenu;
import me.often.talismansgui.Pages.MainMenu;
import me.often.talismansgui.Pages.OnPlayerMenu;
import me.often.talismansgui.Pages.SearchPage;
import me.often.talismansgui.Pages.TalismanBagMenu;
import me.often.talismansgui.Utils.MessageUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.persistence.PersistentDataType;

public class MainMenuClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!p.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
        if (!p.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("MainMenu")) return;
        e.setCancelled(true);
        if (e.getCurrentItem() == null) return;
        // Button Key:
        try {
            // An item without meta or button key makes this switch on a null string throw
            // NullPointerException; the catch below swallows it, so the click does nothing, as
            // does a key that matches no case.
            switch (e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING)) {
                case "EXIT":
                    p.closeInventory();
                    break;
                case "BACK":
                    p.openInventory(new MainMenu().getMenu());
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "MainMenu");
                    break;
                case "MENU_ALL_TALISMANS":
                    p.openInventory(new AllTalismansMenu(p).getMenu(1));
                    // The tag is written after openInventory because opening the list first closes
                    // this menu, and GuiCloseEvent, finding no return target, removes the tag.
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "AllTalismans");
                    break;
                case "SEARCH":
                    // The inventory is closed so the player can type, and SearchPage.awaiting
                    // records that a query is expected from them.
                    p.closeInventory();
                    String message = Main.getConfigString("messages.awaiting-query");
                    MessageUtils.sendMessage(message, p);
                    SearchPage.awaiting.add(p);
                    break;
                case "MENU_ON_PLAYER":
                    p.openInventory(new OnPlayerMenu(p).getMenu(1));
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "OnPlayer");
                    break;
                case "PLAYER_BAG":
                    p.openInventory(new TalismanBagMenu(p).getMenu(1));
                    p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanBag");
                    break;
            }
        } catch (NullPointerException ignored) {}
    }
}
