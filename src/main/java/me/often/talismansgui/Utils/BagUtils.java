/*
 * Keeps each player's talisman bag, stored between sessions as one string in the player's data
 * container and held in TalismanBagMenu.bagCache while the plugin runs. The string is a
 * comma-separated list of key==level==amount entries, written by bagToString and parsed back by
 * getBag and getBagItems; an entry without an amount counts as 1. loadAllPlayers moves the string
 * into the cache and deletes it, saveAllPlayers writes the cache back, and addTalisman and
 * removeTalisman edit the cached list in between. getBagItems prefers the cache, so the stored
 * string is read only for players not yet cached.
 */
package me.often.talismansgui.Utils;

import com.willfp.talismans.TalismansPlugin;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.Talismans;
import com.willfp.talismans.talismans.util.TalismanChecks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.TalismanBagMenu;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class BagUtils {


    /**
     * Returns one level per entry whatever its amount, and an empty list when the player has no
     * stored bag; it reads only the stored string, never the cache.
     */
    public static List<TalismanLevel> getBag(Player player)
    {
        List<TalismanLevel> bag = new ArrayList<>();
        if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
            List<String> toCheck = Arrays.asList(player.getPersistentDataContainer().get(Main.talismanBag, PersistentDataType.STRING).split(","));
            toCheck.forEach(s -> {
                try {
                    // Blank pieces, such as those from a trailing or doubled comma, are skipped.
                    if (s.isEmpty() || s.isBlank()) return;
                    String key = s.split("==")[0];
                    int level = Integer.parseInt(s.split("==")[1]);
                    int amount;
                    if (s.split("==").length == 3) {
                        amount = Integer.parseInt(s.split("==")[2]);
                    } else {
                        amount = 1;
                    }
                    // The stored key is only the plain key part, so it is rebuilt into a full key
                    // in the Talismans plugin's namespace before the lookup.
                    NamespacedKey talKey = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(key);
                    TalismanLevel bagLevel = Talismans.getByKey(talKey).getLevel(level);
                    bag.add(bagLevel);
                } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                    e.printStackTrace();
                }
            });
        }
        return bag;
    }

    /**
     * Registered with TalismanChecks in Main.onEnable, so the cached bag is what the Talismans
     * plugin sees.
     */
    public static List<ItemStack> getBagItems(Player player)
    {
        return getBagItems(player,true);
    }

    public static List<ItemStack> getBagItems(Player player, boolean useCache)
    {
        // A cached player gets the cached list itself back, not a copy.
        if (useCache && TalismanBagMenu.bagCache.containsKey(player)) return TalismanBagMenu.bagCache.get(player);
        if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
            List<String> toCheck = Arrays.asList(player.getPersistentDataContainer().get(Main.talismanBag, PersistentDataType.STRING).split(","));
            List<ItemStack> bag = new ArrayList<>();
            toCheck.forEach(s -> {
                try {
                    if (s.isEmpty() || s.isBlank()) return;
                    String key = s.split("==")[0];
                    // E.g. alpha==2==3 gives key alpha, level 2 and a stack of 3, while alpha==2
                    // gives a single item.
                    int level = Integer.parseInt(s.split("==")[1]);
                    int amount;
                    if (s.split("==").length == 3) {
                        amount = Integer.parseInt(s.split("==")[2]);
                    } else {
                        amount = 1;
                    }
                    NamespacedKey talKey = TalismansPlugin.getInstance().getNamespacedKeyFactory().create(key);
                    ItemStack bagItem = Talismans.getByKey(talKey).getLevel(level).getItemStack();
                    bagItem.setAmount(amount);
                    bag.add(bagItem);
                } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                    e.printStackTrace();
                }
            });
            return bag;
        }
        // A player with no stored bag gets a new empty list.
        return new ArrayList<>();
    }

    /**
     * Keeps each slot whose item TalismanChecks recognises as a talisman, in slot order and with
     * its stack amount intact; other items are left out.
     */
    public static List<ItemStack> getInventoryBag(Inventory inventory)
    {
        List<ItemStack> bag = new ArrayList<>();
        inventory.forEach(itemStack -> {
            TalismanLevel check = TalismanChecks.getTalismanOnItem(itemStack);
            if (check != null) {
                bag.add(itemStack);
            }
        });
        return bag;
    }

    /**
     * E.g. a stack of 3 of level 2 of a talisman keyed alpha gives alpha==2==3; the namespace is
     * dropped here and restored by getBag and getBagItems.
     */
    public static String getTalismanLevelKey(TalismanLevel talismanLevel, int amount)
    {
        return talismanLevel.getTalisman().getKey().getKey() + "==" + talismanLevel.getLevel() + "==" + amount;
    }

    public static String bagToString(List<ItemStack> bag)
    {
        StringBuilder bagString = new StringBuilder();
        // An empty bag yields an empty string, which setBag treats as no bag.
        if (bag.isEmpty()) return bagString.toString();
        // Every entry but the last gets a trailing comma, so two items give alpha==1==1,beta==2==4
        // with no comma at the end.
        for (int i = 0; i < bag.size() - 1; i++) {
            TalismanLevel level = TalismanChecks.getTalismanOnItem(bag.get(i));
            bagString.append(getTalismanLevelKey(level,bag.get(i).getAmount())).append(",");
        }
        TalismanLevel level = TalismanChecks.getTalismanOnItem(bag.get(bag.size() - 1));
        bagString.append(getTalismanLevelKey(level,bag.get(bag.size() - 1).getAmount()));
        return bagString.toString();
    }

    /**
     * Does nothing for a player with no cache entry.
     */
    public static void removeTalisman(Player player, ItemStack talisman)
    {
        if (TalismanBagMenu.bagCache.containsKey(player)) {
            // Works on a copy because a cached list may be the fixed-size list from Arrays.asList,
            // which rejects add and remove; the copy then replaces the entry.
            List<ItemStack> bag = new ArrayList<>(TalismanBagMenu.bagCache.get(player));
            // List.remove(Object) drops only the first element equal to the given stack.
            bag.remove(talisman);
            TalismanBagMenu.bagCache.replace(player,bag);
        }
    }

    public static void addTalisman(Player player, ItemStack talisman)
    {
        if (TalismanBagMenu.bagCache.containsKey(player)) {
            List<ItemStack> bag = new ArrayList<>(TalismanBagMenu.bagCache.get(player));
            bag.add(talisman);
            TalismanBagMenu.bagCache.replace(player,bag);
        } else {
            // The first talisman for an uncached player starts a one-item fixed-size list, and
            // later edits copy it.
            TalismanBagMenu.bagCache.put(player, Arrays.asList(talisman));
        }
    }

    public static void setBag(Player player, String bag)
    {
        // The old value is always cleared, so a null or empty bag leaves the player with no stored
        // bag at all.
        if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
            player.getPersistentDataContainer().remove(Main.talismanBag);
        }
        if (bag != null && !bag.isEmpty()) {
            player.getPersistentDataContainer().set(Main.talismanBag, PersistentDataType.STRING, bag);
        }
    }

    public static void saveAllPlayers()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Only cached players are written, and an empty cached list is stored as an empty
            // string.
            if (TalismanBagMenu.bagCache.containsKey(player)) {
                if (player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
                    player.getPersistentDataContainer().remove(Main.talismanBag);
                }
                player.getPersistentDataContainer().set(Main.talismanBag, PersistentDataType.STRING, BagUtils.bagToString(TalismanBagMenu.bagCache.get(player)));
            }
        }
    }

    public static void loadAllPlayers()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Players who are already cached are skipped, so their in-memory bag is not
            // overwritten by the older stored string.
            if (!TalismanBagMenu.bagCache.containsKey(player) && player.getPersistentDataContainer().has(Main.talismanBag, PersistentDataType.STRING)) {
                // useCache false forces a read of the stored string.
                List<ItemStack> bag = BagUtils.getBagItems(player, false);
                TalismanBagMenu.bagCache.remove(player);
                // An empty parse result leaves the player uncached.
                if (!bag.isEmpty()) {
                    TalismanBagMenu.bagCache.put(player, bag);
                }
                // The stored string is deleted once loaded, so the cache is the only copy until
                // saveAllPlayers writes it back.
                player.getPersistentDataContainer().remove(Main.talismanBag);
            }
        }
    }

}
