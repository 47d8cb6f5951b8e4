package me.often.talismansgui.Pages;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.ColorUtils;
import me.often.talismansgui.Utils.PageUtils;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

/**
 * The menu that /talgui opens, with a button for each entry of "menus.main-menu.buttons".
 */
public class MainMenu {

    public Inventory getMenu() {
        Inventory menu = Bukkit.createInventory(null, Main.getConfigInt("menus.main-menu.size"), ColorUtils.colorMessage(Main.getConfigString("menus.main-menu.title")));
        PageUtils.addButtons(menu, "menus.main-menu.buttons", 0, 0);
        return menu;
    }
}
