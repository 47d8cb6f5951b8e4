/*
 * Pages through the levels TalismanChecks finds on the player, asked again on each getMenu call,
 * so every page shows what is carried when it opens.
 */
package me.often.talismansgui.Pages;

import com.willfp.talismans.talismans.util.TalismanChecks;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Lists the talisman levels that the player carries, the bag included.
 */
public class OnPlayerMenu {

    private final Player player;

    public OnPlayerMenu(Player player) {
        this.player = player;
    }

    public Inventory getMenu(int page) {
        return PageUtils.getPagedMenu(Main.getConfigString("menus.on-player.title"), PageUtils.getTalismanItems(TalismanChecks.getTalismansOnPlayer(this.player), this.player), page, false);
    }
}
