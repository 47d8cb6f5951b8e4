// Stand-in for the Bukkit server API: a row of slots with a holder and a title.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class Inventory implements Iterable<ItemStack> {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    /** The item in a slot, or null when it is empty. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    /** Keeps a copy of the item; null or air empties the slot. */
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType().isAir() ? null : item.clone();
    }

    public int firstEmpty() {
        return Arrays.asList(items).indexOf(null);
    }

    /** Puts each item in the first empty slot and returns, by argument index, those that found none. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            if (firstEmpty() < 0) left.put(i, add[i]);
            else setItem(firstEmpty(), add[i]);
        }
        return left;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(items).iterator();
    }
}
