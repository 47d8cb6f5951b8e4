// Stand-in for the Bukkit server API: the cursor's item dragged over slots.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryDragEvent extends InventoryInteractEvent {
    public InventoryDragEvent(HumanEntity who) {
        super(who);
    }
}
