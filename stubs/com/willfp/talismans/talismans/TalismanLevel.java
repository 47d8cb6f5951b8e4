// Stand-in for the Talismans plug-in: one level of a talisman, its item and its recipe.
package com.willfp.talismans.talismans;

import com.willfp.eco.core.items.CustomItem;
import com.willfp.eco.core.items.Items;
import com.willfp.eco.core.items.TestableItem;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class TalismanLevel {
    /** Where an item keeps the key of the level it is. */
    public static final NamespacedKey MARK = new NamespacedKey("talismans", "level");

    private final Talisman talisman;
    private final int level;
    private final String name;
    private final Material material;
    private final boolean craftable;
    private final List<String> recipe;

    TalismanLevel(Talisman talisman, int level, ConfigurationSection config) {
        this.talisman = talisman;
        this.level = level;
        this.name = ChatColor.translateAlternateColorCodes('&', config.getString("name"));
        this.material = Material.matchMaterial(config.getString("item"));
        this.craftable = config.getBoolean("obtaining.craftable");
        this.recipe = config.getStringList("obtaining.recipe");
        Items.registerCustomItem(new CustomItem(getKey(), getItemStack()));
    }

    /** A recipe: the output and the nine parts of the grid. */
    public static class Recipe {
        private final ItemStack output;
        private final List<TestableItem> parts;

        Recipe(ItemStack output, List<TestableItem> parts) {
            this.output = output;
            this.parts = parts;
        }

        public ItemStack getOutput() {
            return output;
        }

        public List<TestableItem> getParts() {
            return parts;
        }
    }

    public Talisman getTalisman() {
        return talisman;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public NamespacedKey getKey() {
        return new NamespacedKey("talismans", talisman.getKey().getKey() + "_" + level);
    }

    public boolean isCraftable() {
        return craftable;
    }

    /** A new stack of the level's item, named and marked as this level. */
    public ItemStack getItemStack() {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.getPersistentDataContainer().set(MARK, PersistentDataType.STRING, getKey().toString());
        item.setItemMeta(meta);
        return item;
    }

    /** Null when the level isn't craftable. */
    public Recipe getRecipe() {
        return craftable ? new Recipe(getItemStack(), recipe.stream().map(Items::lookup).toList()) : null;
    }
}
