package me.often.talismansgui.Utils;

import com.willfp.eco.core.items.Items;
import com.willfp.ecoitems.items.EcoItemUtils;
import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.TalismanLevel;
import com.willfp.talismans.talismans.util.TalismanChecks;

import me.often.talismansgui.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class PageUtils {

    public static String replaceItemVars(String s, Talisman t, int level)
    {
        // The craftable text is looked up at "messages.booleans.true" or
        // "messages.booleans.false".
        String craftable = Main.getConfigString("messages.booleans." + t.getLevel(level).isCraftable());
        // {startlvl} is always "1" and {maxlvl} is the level count, so a talisman with 5 levels
        // gives "5".
        return ColorUtils.colorMessage(s.replace("{name}", t.getLevel(level).getName())
                .replace("{startlvl}", "1")
                .replace("{maxlvl}", Integer.toString(t.getLevels().size()))
                .replace("{craftable}", craftable));
    }

    public static String replaceItemVars(String s, TalismanLevel t)
    {
        String craftable = Main.getConfigString("messages.booleans." + t.isCraftable());
        // In this variant {ifcraftable} and {ifadmin} are replaced with empty text.
        return ColorUtils.colorMessage(s.replace("{name}", t.getName())
                .replace("{level}", Integer.toString(t.getLevel()))
                .replace("{maxlvl}", Integer.toString(t.getTalisman().getLevels().size()))
                .replace("{craftable}", craftable)
                .replace("{ifcraftable}", "")
                .replace("{ifadmin}", ""));
    }

    public static String getTalismanKey(TalismanLevel l)
    {
        // Gives "key==level", the same format as BagUtils.getTalismanLevelKey without the amount.
        return l.getTalisman().getKey().getKey() + "==" + l.getLevel();
    }

    /**
     * Checked in order: null gives "air". EcoItems is consulted only when that plugin is loaded,
     * then talismans, then custom items. Anything else gives the lowercase material name, so
     * DIAMOND gives "diamond".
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

}
