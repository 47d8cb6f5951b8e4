/*
 * Checks what enabling and disabling the plug-in registers: its three permissions, the /talgui
 * executor and tab completer, the listeners behind the menus, and that the permissions are removed
 * again on stop.
 */
package me.often.talismansgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

    @Test
    void enableRegistersPermissionsCommandAndListeners() throws Exception {
        PluginManager manager = console.server.getPluginManager();
        for (String name : new String[]{"talismansgui.admin", "talismansgui.reload", "talismansgui.bag"}) {
            assertNotNull(manager.getPermission(name), name);
        }
        PluginCommand command = ((JavaPlugin) manager.getPlugin("TalismansGUI")).getCommand("talgui");
        assertNotNull(command.getExecutor());
        assertNotNull(command.getTabCompleter());
        run("/talgui");
        assertEquals("Talismans", title());
        // The EXIT button's listener closes the menu and the close listener clears the marker.
        run("click 22");
        assertNull(player.getOpenInventory());
        assertNull(marker());
    }

    @Test
    void disableRemovesPermissionsSoEnablingAgainWorks() throws Exception {
        // A server reload closes the open menu and clears the marker, and the permissions exist
        // again once the plug-in is enabled.
        run("/talgui", "reload");
        assertNull(player.getOpenInventory());
        assertNull(marker());
        assertNotNull(console.server.getPluginManager().getPermission("talismansgui.admin"));
        run("/talgui", "click 10");
        assertEquals("All talismans", title());
        // Three levels plus the five page buttons.
        assertEquals(3, names().size() - 5);
        run("stop");
        // Removing them on disable matters because Bukkit refuses to add a permission that is
        // already registered.
        assertNull(console.server.getPluginManager().getPermission("talismansgui.admin"));
    }
}
