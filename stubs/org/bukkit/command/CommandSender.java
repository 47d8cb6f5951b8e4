// Stand-in for the Bukkit server API: who runs a command.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(Permission permission);
}
