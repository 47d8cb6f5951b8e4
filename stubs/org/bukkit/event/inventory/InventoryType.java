// Stand-in for the Bukkit server API: kinds of inventory with their own size.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** Slot 0 is the result, 1 to 9 the grid. */
    WORKBENCH(10);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
