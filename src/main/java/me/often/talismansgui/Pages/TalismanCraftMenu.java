/*
 * Shows a talisman level's recipe in a crafting-table inventory titled from
 * menus.crafting-recipe.title, with the level name put in for {name}. getMenu places the recipe
 * output in result slot 0 and each part in slots 1, 2, 3 and on, filling the grid row by row. The
 * two static maps, keyed by player, and the name constant are shared state for other classes;
 * recipeCache here holds a whole Talisman rather than a level.
 */
package me.often.talismansgui.Pages;

import com.willfp.eco.core.items.TestableItem;
import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.TalismanLevel;

import java.util.HashMap;
import java.util.Map;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class TalismanCraftMenu {

    private final TalismanLevel talismanLevel;
    public static Map<Player, String> menuCache = new HashMap<>();
    public static Map<Player, Talisman> recipeCache = new HashMap<>();
    public static final String name = "talismanCraft";


    public TalismanCraftMenu(TalismanLevel t) {
        this.talismanLevel = t;
    }

    public Inventory getMenu() {

        String guiName = ColorUtils.colorMessage(Main.getConfigString("menus.crafting-recipe.title").replace("{name}", this.talismanLevel.getName()));
        Inventory menu = Bukkit.createInventory(null, InventoryType.WORKBENCH, guiName);
        int i = 0;
        // Slot 0 of a workbench inventory is its result slot.
        menu.setItem(i, this.talismanLevel.getRecipe().getOutput());
        i++;
        // A full 3×3 recipe puts its nine parts in slots 1 to 9.
        for (TestableItem item : this.talismanLevel.getRecipe().getParts()) {
            menu.setItem(i, item.getItem());
            i++;
        }
        return menu;
    }
}
