// Stand-in for the HeadDatabase plug-in: announces its database one tick after it is enabled, as
// the real one does once the database has loaded.
package me.arcaniax.hdb;

import me.arcaniax.hdb.api.DatabaseLoadEvent;

import org.bukkit.plugin.java.JavaPlugin;

public class HeadDatabase extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getScheduler().runTaskLater(this, () -> getServer().getPluginManager().callEvent(new DatabaseLoadEvent()), 1);
    }
}
