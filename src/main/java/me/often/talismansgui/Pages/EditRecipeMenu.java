/*
 * Builds a crafting-table inventory that shows one talisman level's recipe, titled from
 * menus.edit-recipe.title with {name} replaced by the level name. The result goes in slot 0 and
 * the recipe parts follow from slot 1 onward in their listed order, which fills the workbench grid
 * row by row. The static maps keyed by player and the name constant are shared by all instances
 * and are not filled here.
 */
package me.often.talismansgui.Pages;

import com.willfp.eco.core.items.TestableItem;
import com.willfp.talismans.talismans.TalismanLevel;

import java.util.HashMap;
import java.util.Map;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class EditRecipeMenu {

    private final TalismanLevel talismanLevel;
    public static Map<Player, String> menuCache = new HashMap<>();
    public static Map<Player, TalismanLevel> recipeCache = new HashMap<>();
    public static final String name = "editRecipe";


    public EditRecipeMenu(TalismanLevel t) {
        this.talismanLevel = t;
    }

    public Inventory getMenu() {

        String guiName = ColorUtils.colorMessage(Main.getConfigString("menus.edit-recipe.title").replace("{name}", this.talismanLevel.getName()));
        // A null holder means the inventory is not tied to any block or entity.
        Inventory menu = Bukkit.createInventory(null, InventoryType.WORKBENCH, guiName);
        int i = 0;
        menu.setItem(i, this.talismanLevel.getRecipe().getOutput());
        i++;
        // Part n, counting from one, lands in slot n; e.g. the third part goes to slot 3, the
        // top-right grid cell.
        for (TestableItem item : this.talismanLevel.getRecipe().getParts()) {
            menu.setItem(i, item.getItem());
            i++;
        }
        return menu;
    }
}
