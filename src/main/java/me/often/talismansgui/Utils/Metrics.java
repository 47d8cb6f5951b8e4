package me.often.talismansgui.Utils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's bStats metrics. The build shades bStats into the jar under this plugin's package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(JavaPlugin plugin, int serviceId)
    {
        super(plugin, serviceId);
    }
}
