/*
 * Builds the items and inventories of the talisman menus from the menus and messages config
 * sections. replaceItemVars fills the {…} placeholders of names and lore, and getTalismanItems
 * turns talisman levels into tagged display items. getPagedMenu lays a list of items out as one
 * numbered page, and addButtons adds the configured buttons with the action and page tags that
 * click listeners read. getTalismanKey and ItemStackToString turn a level or an item into a short
 * string key.
 */
package me.often.talismansgui.Utils;

import com.willfp.eco.core.items.Items;
import com.willfp.ecoitems.items.EcoItemUtils;
import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.util.TalismanChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.often.talismansgui.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class PageUtils {

    /**
     * Fills {name} from the given level, {startlvl} with 1 and {maxlvl} with the level count, so
     * for a talisman of 3 levels {startlvl}-{maxlvl} reads 1-3; {craftable} takes the text at
     * messages.booleans.true or messages.booleans.false.
     */
    public static String replaceItemVars(String s, Talisman t, int level)
    {
        String craftable = Main.getConfigString("messages.booleans." + t.getLevel(level).isCraftable());
        return ColorUtils.colorMessage(s.replace("{name}", t.getLevel(level).getName())
                .replace("{startlvl}", "1")
                .replace("{maxlvl}", Integer.toString(t.getLevels().size()))
                .replace("{craftable}", craftable));
    }

    /**
     * In this level variant {level} is the level number, and the {ifcraftable} and {ifadmin}
     * markers are blanked, since getTalismanItems has already decided whether their lines are
     * shown.
     */
    public static String replaceItemVars(String s, TalismanLevel t)
    {
        String craftable = Main.getConfigString("messages.booleans." + t.isCraftable());
        return ColorUtils.colorMessage(s.replace("{name}", t.getName())
                .replace("{level}", Integer.toString(t.getLevel()))
                .replace("{maxlvl}", Integer.toString(t.getTalisman().getLevels().size()))
                .replace("{craftable}", craftable)
                .replace("{ifcraftable}", "")
                .replace("{ifadmin}", ""));
    }

    /**
     * Like BagUtils.getTalismanLevelKey but without the amount, e.g. alpha==2.
     */
    public static String getTalismanKey(TalismanLevel l)
    {
        return l.getTalisman().getKey().getKey() + "==" + l.getLevel();
    }

    /**
     * Checks run in order: EcoItems item, talisman, other custom item, then the plain material in
     * lower case, e.g. diamond_sword; null gives air.
     */
    public static String ItemStackToString(ItemStack item) {
        if (item == null) {
            return "air";
        } else if (Bukkit.getPluginManager().getPlugin("EcoItems") != null && EcoItemUtils.getItem(item) != null) {
            return "ecoitems:" + EcoItemUtils.getItem(item).getKey().getKey();
        } else if (TalismanChecks.getTalismanOnItem(item) != null) {
            return TalismanChecks.getTalismanOnItem(item).getKey().toString();
        } else if (Items.getCustomItem(item) != null) {
            return Items.getCustomItem(item).getKey().toString();
        }
        return item.getType().name().toLowerCase();
    }

    /**
     * One item a level, named and lored from "menus.talisman". A lore line that holds
     * {ifcraftable} stays only for a craftable level, and one that holds {ifadmin} only for a viewer
     * with the admin permission.
     */
    public static List<ItemStack> getTalismanItems(Collection<TalismanLevel> levels, Player viewer)
    {
        List<ItemStack> items = new ArrayList<>();
        for (TalismanLevel level : levels) {
            ItemStack item = level.getItemStack();
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(replaceItemVars(Main.getConfigString("menus.talisman.name"), level));
            List<String> lore = new ArrayList<>();
            for (String line : Main.getConfigStringList("menus.talisman.lore")) {
                if (line.contains("{ifcraftable}") && !level.isCraftable()) continue;
                if (line.contains("{ifadmin}") && !viewer.hasPermission(Main.adminPerm)) continue;
                lore.add(replaceItemVars(line, level));
            }
            meta.setLore(lore);
            // Marks the item as a talisman button and stores key==level so that a click can find
            // the level again.
            meta.getPersistentDataContainer().set(Main.buttonKey, PersistentDataType.STRING, "TALISMAN");
            meta.getPersistentDataContainer().set(Main.talKey, PersistentDataType.STRING, getTalismanKey(level));
            item.setItemMeta(meta);
            items.add(item);
        }
        return items;
    }

    /**
     * One page of a paged menu. The items fill the slots of "menus.paged.slots", page by page. With
     * openEnded, as in the bag, a full page has a next page so that more can be put in.
     */
    public static Inventory getPagedMenu(String title, List<ItemStack> items, int page, boolean openEnded)
    {
        // The page size is the number of configured slots, and items fill those slots in list
        // order.
        List<Integer> slots = Main.getConfigIntList("menus.paged.slots");
        Inventory menu = Bukkit.createInventory(null, Main.getConfigInt("menus.paged.size"), ColorUtils.colorMessage(title));
        // Pages start at 1; with 28 slots, page 2 shows the items at zero-based indexes 28 to 55.
        int first = (page - 1) * slots.size();
        for (int i = 0; i < slots.size() && first + i < items.size(); i++) {
            menu.setItem(slots.get(i), items.get(first + i));
        }
        // With 28 slots and 28 items, page 1 has a next page only when openEnded, giving an empty
        // page 2 to fill; a closed list needs at least 29 items.
        boolean hasNext = openEnded ? items.size() >= page * slots.size() : items.size() > page * slots.size();
        // page - 1 makes the back target 0 on page 1, and 0 also marks a missing next page.
        addButtons(menu, "menus.paged.buttons", page - 1, hasNext ? page + 1 : 0);
        return menu;
    }

    /**
     * Places each button of a config section at its slot, with its key in the button tag.
     * PREVPAGE and NEXTPAGE carry their target page, 0 where there is none. A material of
     * "hdb-<id>" takes that head from HeadDatabase.
     */
    public static void addButtons(Inventory menu, String path, int prevPage, int nextPage)
    {
        // Only the direct children of the section are buttons, and only their fields are read, not
        // the child names.
        for (String key : Main.getConfigKeys(path, false)) {
            String button = path + "." + key;
            String material = Main.getConfigString(button + ".material");
            // The hdb- prefix is cut off and the rest is looked up in HeadDatabase; any other
            // value must be a Bukkit material name, in any letter case.
            ItemStack item = material.startsWith("hdb-") ? Main.headApi.getItemHead(material.substring(4)) : new ItemStack(Material.valueOf(material.toUpperCase()));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ColorUtils.colorMessage(Main.getConfigString(button + ".name")));
            meta.setLore(Main.getConfigStringList(button + ".lore").stream().map(ColorUtils::colorMessage).toList());
            String action = Main.getConfigString(button + ".key");
            meta.getPersistentDataContainer().set(Main.buttonKey, PersistentDataType.STRING, action);
            if (action.equals("PREVPAGE")) meta.getPersistentDataContainer().set(Main.page, PersistentDataType.INTEGER, prevPage);
            if (action.equals("NEXTPAGE")) meta.getPersistentDataContainer().set(Main.page, PersistentDataType.INTEGER, nextPage);
            item.setItemMeta(meta);
            // Buttons are set after the page items, so a button slot that is also a paged slot
            // ends up holding the button.
            menu.setItem(Main.getConfigInt(button + ".slot"), item);
        }
    }

}
