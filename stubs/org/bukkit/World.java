// Stand-in for the Bukkit server API: a world that keeps what is dropped on its ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    private final List<ItemStack> ground = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        ground.add(item.clone());
    }

    /** What lies on the ground, for the console. */
    public List<ItemStack> getGround() {
        return ground;
    }
}
