/*
 * Runs the talisman bag view while the player's marker reads "talismanBag". Drags are cancelled,
 * and tagged buttons handle exit, back, paging and search. Any other click is passed to
 * talismanClick, which moves talismans between the cursor and a bag slot. Each move fires a
 * TalismanEquipEvent and records the change through BagUtils, so equipped talismans and stored bag
 * contents change together. Plain clicks on the player's own inventory pass through. Clicks with
 * no button tag reach talismanClick through the default case or the caught NullPointerException.
 */
package me.often.talismansgui.Events;

import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.util.TalismanChecks;
import com.willfp.talismans.talismans.util.equipevent.EquipType;
import com.willfp.talismans.talismans.util.equipevent.TalismanEquipEvent;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.MainMenu;
import me.often.talismansgui.Pages.SearchPage;
import me.often.talismansgui.Pages.TalismanBagMenu;
import me.often.talismansgui.Utils.BagUtils;
import me.often.talismansgui.Utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class TalismanBagMenuClickEvent implements Listener {
    /**
     * Every drag in the bag view is cancelled, so items cannot be spread into bag slots without
     * the equip events and BagUtils updates that talismanClick performs.
     */
    @EventHandler
    public void fixClick(InventoryDragEvent event) {
        if (event.getWhoClicked() instanceof Player player){
            if(!player.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
            if(!player.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("talismanBag")) return;
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // A click outside any inventory window has no clicked inventory and is ignored.
        if(e.getClickedInventory() == null) return;
        if (e.getWhoClicked() instanceof Player player){
            if(!player.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) return;
            if(!player.getPersistentDataContainer().get(Main.talGuiMenu, PersistentDataType.STRING).equalsIgnoreCase("talismanBag")) return;
            // Plain clicks in the player's own inventory stay uncancelled so the player can still
            // sort their items; shift clicks are cancelled because they would push items into the
            // bag.
            if(e.getClickedInventory().getHolder() != null && e.getClickedInventory().getHolder().equals(e.getWhoClicked()) && !e.getClick().isShiftClick()) return;
            // Bag clicks are always cancelled, so the server makes no item move of its own;
            // talismanClick moves items itself through setCurrentItem and setItemOnCursor.
            e.setCancelled(true);
            try {
                switch(e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.buttonKey, PersistentDataType.STRING)){
                    case "EXIT":
                        player.closeInventory();
                        break;
                    case "BACK":
                        player.openInventory(new MainMenu().getMenu());
                        player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "MainMenu");
                        break;
                    case "NEXTPAGE":
                    case "PREVPAGE":
                        int page = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(Main.page, PersistentDataType.INTEGER);
                        // A page below 1 leaves the bag view unchanged.
                        if(page > 0){
                            player.openInventory(new TalismanBagMenu(player).getMenu(page));
                            player.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanBag");
                        }
                        break;
                    case "SEARCH":
                        player.closeInventory();
                        String message = Main.getConfigString("messages.awaiting-query");
                        MessageUtils.sendMessage(message, player);
                        SearchPage.awaiting.add(player);
                        break;
                    default:
                        talismanClick(e);
                        break;
                }
            } catch (NullPointerException ignored){
                // An empty slot, an item with no meta or an item without a button tag throws while
                // the switch key is read, and is handled here as a talisman click.
                talismanClick(e);
            }
        }
    }

    /**
     * Handles three cases. An empty cursor picks up the clicked talisman and unequips it. A
     * talisman on the cursor over an empty slot is placed and equipped. A talisman over another
     * talisman swaps the two, equipping the new one before unequipping the old one.
     */
    void talismanClick(InventoryClickEvent e){
        if (e.getWhoClicked() instanceof Player player){
            // Items in the player's own inventory are never taken by the bag.
            if(e.getClickedInventory() == null || player.equals(e.getClickedInventory().getHolder())) return;
            //Check if item already in the bag to make it act as a button and not replaced by another item
            if (TalismanChecks.getTalismanOnItem(e.getCursor()) != null) if(contains(TalismanChecks.getTalismanOnItem(e.getCursor()), e.getClickedInventory())) return;
            //Putting Item on cursor
            if (e.getCursor() == null || e.getCursor().getType().equals(Material.AIR)){
                //Put clicked stuff on cursor
                if (e.getCurrentItem() == null) return;
                // Non-talisman items in the bag, such as buttons, give a null level and are never
                // picked up.
                TalismanLevel talismanLevel = TalismanChecks.getTalismanOnItem(e.getCurrentItem());
                if (talismanLevel != null) {
                    //Add to cursor
                    e.getWhoClicked().setItemOnCursor(e.getCurrentItem());
                    //Remove the talisman to the player
                    Bukkit.getPluginManager().callEvent(new TalismanEquipEvent(player, talismanLevel, EquipType.UNEQUIP));
                    //Remove the talisman from the bag
                    BagUtils.removeTalisman(player, e.getCurrentItem());
                    //Remove the Item
                    e.setCurrentItem(new ItemStack(Material.AIR));
                }
            }
            else {
                // Only talismans can be put down in the bag; any other cursor item leaves the slot
                // untouched.
                if (TalismanChecks.getTalismanOnItem(e.getCursor()) == null) return;
                //Place Item
                if (e.getCurrentItem() == null){
                    //Place Item
                    e.setCurrentItem(e.getCursor());
                    //Give the talisman to the player
                    Bukkit.getPluginManager().callEvent(new TalismanEquipEvent(player, TalismanChecks.getTalismanOnItem(e.getCursor()), EquipType.EQUIP));
                    //Add the talisman to the bag
                    BagUtils.addTalisman(player, e.getCursor());
                    //Remove Item from cursor
                    e.getWhoClicked().setItemOnCursor(new ItemStack(Material.AIR));
                }
                else {
                    //Put the current item in the cursor and place the item on the cursor
                    TalismanLevel cursorLevel = TalismanChecks.getTalismanOnItem(e.getCursor());
                    TalismanLevel currentLevel = TalismanChecks.getTalismanOnItem(e.getCurrentItem());
                    if (cursorLevel == null || currentLevel == null) return;
                    ItemStack current = e.getCurrentItem();
                    // Both stacks are kept in locals before the slot and cursor are overwritten,
                    // so the swap can hand each stack to the other place.
                    ItemStack cursor = e.getCursor();
                    //Place Item
                    e.setCurrentItem(cursor);
                    //Add the talisman to the player
                    Bukkit.getPluginManager().callEvent(new TalismanEquipEvent(player, cursorLevel, EquipType.EQUIP));
                    //Add the talisman to the bag
                    BagUtils.addTalisman(player, cursor);
                    //Place Item on cursor
                    e.getWhoClicked().setItemOnCursor(current);
                    //Remove the talisman to the player
                    Bukkit.getPluginManager().callEvent(new TalismanEquipEvent(player, currentLevel, EquipType.UNEQUIP));
                    //Remove the talisman from the bag
                    BagUtils.removeTalisman(player, current);
                }
            }
        }
    }

    /**
     * Scans every slot of the given inventory and returns true when any item carries the same
     * talisman level. This is the check that stops a second copy of a level from being placed, and
     * from being swapped in, on the open bag page.
     */
    boolean contains(TalismanLevel talismanLevel, Inventory inventory){
        for (ItemStack content : inventory.getContents()) {
            if (TalismanChecks.getTalismanOnItem(content) != null)
                if (TalismanChecks.getTalismanOnItem(content).equals(talismanLevel)) return true;
        }
        return false;
    }
}
