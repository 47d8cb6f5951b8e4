/*
 * Pages through the talisman levels held in a static list that every instance shares and
 * SearchPage filters; levels keep the order they were added in, and addTalisman accepts
 * duplicates.
 */
package me.often.talismansgui.Pages;

import com.willfp.talismans.talismans.TalismanLevel;

import java.util.ArrayList;
import java.util.List;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Lists every talisman level that Main.initTalismans added.
 */
public class AllTalismansMenu {

    private final Player player;
    public static List<TalismanLevel> talismans = new ArrayList<>();

    public AllTalismansMenu(Player player) {
        this.player = player;
    }

    public static void addTalisman(TalismanLevel talismanLevel) {
        talismans.add(talismanLevel);
    }

    public Inventory getMenu(int page) {
        // false: unlike the bag, a full last page gets no empty page after it.
        return PageUtils.getPagedMenu(Main.getConfigString("menus.all-talismans.title"), PageUtils.getTalismanItems(talismans, this.player), page, false);
    }
}
