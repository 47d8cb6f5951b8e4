// Stand-in for the Bukkit server API: a human with its own inventory, an item on its cursor and
// the menu it has open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;

public abstract class HumanEntity implements CommandSender, InventoryHolder {
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    private Inventory openInventory;
    private ItemStack cursor;
    private boolean op;

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /** The menu on screen, or null while none is. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the menu on screen, firing its close event, before showing the new one. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    /** Fires the close event of the menu on screen. The cursor's item goes back to the inventory. */
    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        if (cursor != null && inventory.firstEmpty() >= 0) {
            inventory.setItem(inventory.firstEmpty(), cursor);
            cursor = null;
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    /** Air empties the cursor. */
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() ? null : item.clone();
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** A permission defaults to op, and an op holds every permission. */
    @Override
    public boolean hasPermission(Permission permission) {
        return op;
    }
}
