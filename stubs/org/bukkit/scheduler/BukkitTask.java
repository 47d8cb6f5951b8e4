// Stand-in for the Bukkit server API: a task waiting for its tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    Plugin getOwner();
}
