package me.often.talismansgui.Pages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.BagUtils;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Shows the player's bag. A full page always has a next one, so the bag can take more.
 */
public class TalismanBagMenu {

    private final Player player;
    /**
     * The loaded bags of online players, keyed by Player.
     */
    public static Map<Player, List<ItemStack>> bagCache = new HashMap<>();

    public TalismanBagMenu(Player player) {
        this.player = player;
    }

    public Inventory getMenu(int page) {
        return PageUtils.getPagedMenu(Main.getConfigString("menus.talisman-bag.title"), BagUtils.getBagItems(this.player), page, true);
    }
}
