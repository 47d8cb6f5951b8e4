/*
 * Runs the recipe editor opened from the talisman lists: clicks in its slots 1-9 move items by
 * hand between cursor and slot, and slot 0 saves those nine slots as the recipe. Clicks in the
 * player's own inventory are left to the game, so ingredients can be picked up there. On confirm
 * the level comes from EditRecipeMenu.recipeCache, the recipe is written to that talisman's config
 * and saved, and the Talismans plugin is reloaded.
 */
package me.often.talismansgui.Events;

import com.willfp.talismans.TalismansPlugin;
import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.TalismanLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.EditRecipeMenu;
import me.often.talismansgui.Utils.MessageUtils;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class EditRecipeMenuClickEvent implements Listener {
    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) throws IOException {
        if (!(e.getWhoClicked() instanceof Player player)) return;
        if (e.getClickedInventory() == null) return;
        if (!player.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
        if (!player.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("editRecipe")) return;
        // Returning before the cancel lets clicks in the player's own inventory behave normally.
        if ((e.getClickedInventory().getHolder() != null) && (e.getClickedInventory().getHolder().equals(e.getWhoClicked()))) return;
        // The click is cancelled and redone by hand below, so only slots 1-9 can change and slots
        // from 10 up ignore clicks.
        e.setCancelled(true);
        if ((e.getSlot() > 0) && (e.getSlot() < 10)) {
            // clicking at 1-9 slots
            if (e.getCursor() == null) {
                    // return item to cursor
                if (e.getCurrentItem() != null) {
                    // With an empty cursor the whole stack in the slot is picked up and the slot
                    // emptied.
                    e.getWhoClicked().setItemOnCursor(e.getCurrentItem());
                    e.setCurrentItem(new ItemStack(Material.AIR));
                }
            } else {
                // put item on place
                if (e.getCurrentItem() != null) {
                    // Cursor and slot swap their items; with an empty slot the cursor item is
                    // placed and the cursor cleared.
                    ItemStack item = e.getCursor();
                    e.getWhoClicked().setItemOnCursor(e.getCurrentItem());
                    e.setCurrentItem(item);
                } else {
                    e.setCurrentItem(e.getCursor());
                    e.getWhoClicked().setItemOnCursor(new ItemStack(Material.AIR));
                }
            }
        } else if (e.getSlot() == 0) {
            // confirm button
            List<String> recipe = new ArrayList<>();
            for (int i = 1; i < 10; i++) {
                // Slot i becomes recipe entry i-1, so the list always has nine entries in slot
                // order, one per slot even when it is empty.
                recipe.add(PageUtils.ItemStackToString(e.getClickedInventory().getItem(i)));
            }
            // This entry is the level stored when the editor was opened from a talisman list.
            TalismanLevel target = EditRecipeMenu.recipeCache.get(e.getWhoClicked());
            Talisman toChange = target.getTalisman();
            toChange.getConfig().set("levels." + target.getLevel() + ".obtaining.recipe", recipe);
            toChange.getConfig().save();
            // The talisman rereads its saved config and the plugin reloads, so the new recipe
            // replaces the old one.
            toChange.update();
            TalismansPlugin.getInstance().reload();
            // Closing runs GuiCloseEvent, which gives the grid items back to the player and
            // reopens the list recorded in menuCache.
            e.getWhoClicked().closeInventory();
            String message = Main.getConfigString("messages.recipe-changed").replace("{name}", target.getName());
            MessageUtils.sendMessage(message, player);
        }
    }
}
