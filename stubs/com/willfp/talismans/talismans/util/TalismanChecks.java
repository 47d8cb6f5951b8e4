// Stand-in for the Talismans plug-in: which talisman an item is, and which a player carries.
package com.willfp.talismans.talismans.util;

import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.Talismans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class TalismanChecks {
    private static final List<Function<Player, List<ItemStack>>> PROVIDERS = new ArrayList<>();

    /** The level an item is marked as; null for null, air and any other item. */
    public static TalismanLevel getTalismanOnItem(ItemStack item) {
        if (item == null || item.getType().isAir()) return null;
        String mark = item.getItemMeta().getPersistentDataContainer().get(TalismanLevel.MARK, PersistentDataType.STRING);
        for (Talisman talisman : Talismans.values()) {
            for (TalismanLevel level : talisman.getLevels()) {
                if (level.getKey().toString().equals(mark)) return level;
            }
        }
        return null;
    }

    /** Adds a source of further stacks that count as carried by the player. */
    public static void regsiterItemStackProvider(Function<Player, List<ItemStack>> provider) {
        PROVIDERS.add(provider);
    }

    public static void clearItemStackProviders() {
        PROVIDERS.clear();
    }

    /** The levels in the player's own inventory and in every provider's stacks. */
    public static Set<TalismanLevel> getTalismansOnPlayer(Player player) {
        List<ItemStack> items = new ArrayList<>(Arrays.asList(player.getInventory().getContents()));
        PROVIDERS.forEach(provider -> items.addAll(provider.apply(player)));
        Set<TalismanLevel> levels = new LinkedHashSet<>();
        for (ItemStack item : items) {
            TalismanLevel level = getTalismanOnItem(item);
            if (level != null) levels.add(level);
        }
        return levels;
    }
}
