package me.often.talismansgui.Events;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.often.talismansgui.Main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * HeadDatabase's heads can be used once its database has loaded. Buttons read them through
 * Main.headApi.
 */
public class DatabaseLoadEvent implements Listener {
    @EventHandler
    public void onDatabaseLoad(me.arcaniax.hdb.api.DatabaseLoadEvent event) {
        Main.headApi = new HeadDatabaseAPI();
    }
}
