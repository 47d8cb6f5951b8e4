// Stand-in for the Bukkit server API: a click on a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, ClickType click) {
        super(who);
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    /** The item in the clicked slot, or null when it is empty. */
    public ItemStack getCurrentItem() {
        return clicked == null ? null : clicked.getItem(slot);
    }

    public void setCurrentItem(ItemStack item) {
        clicked.setItem(slot, item);
    }

    public ItemStack getCursor() {
        return getWhoClicked().getItemOnCursor();
    }
}
