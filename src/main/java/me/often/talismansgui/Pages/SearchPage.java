package me.often.talismansgui.Pages;

import com.willfp.talismans.talismans.TalismanLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Lists the talisman levels whose name holds the query.
 */
public class SearchPage {

    private final String query;
    private final Player player;
    /**
     * Players whose next chat line is a query. Chat arrives off the server thread.
     */
    public static Set<Player> awaiting = ConcurrentHashMap.newKeySet();

    public SearchPage(String query, Player player) {
        this.query = query;
        this.player = player;
    }

    public Inventory getMenu(int page) {
        List<TalismanLevel> found = new ArrayList<>();
        // Colours are left out of the name and case is ignored, so "swift" finds "&bSwiftness".
        for (TalismanLevel talismanLevel : AllTalismansMenu.talismans) {
            if (ChatColor.stripColor(talismanLevel.getName()).toLowerCase().contains(this.query.toLowerCase())) {
                found.add(talismanLevel);
            }
        }
        String title = Main.getConfigString("menus.search.title").replace("{query}", this.query);
        return PageUtils.getPagedMenu(title, PageUtils.getTalismanItems(found, this.player), page, false);
    }
}
