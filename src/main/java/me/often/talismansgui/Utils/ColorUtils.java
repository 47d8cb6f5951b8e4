package me.often.talismansgui.Utils;

import org.bukkit.ChatColor;

public class ColorUtils {

    /**
     * Turns "&" colour codes into the server's, so "&6Gold" shows in gold.
     */
    public static String colorMessage(String message)
    {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
