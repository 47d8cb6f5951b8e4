/*
 * Handles /talgui for players: it opens a menu or runs a subcommand, guards each subcommand with
 * its own permission, and sends the usage message for any other first argument. Each menu it opens
 * is paired with a string marker stored in the player's persistent data under Main.talGuiMenu, so
 * the open menu can be told apart later.
 */
package me.often.talismansgui.Commands;

import me.often.talismansgui.Main.Main;
import me.often.talismansgui.Pages.MainMenu;
import me.often.talismansgui.Pages.TalismanBagMenu;
import me.often.talismansgui.Utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;

/**
 * /talgui opens the main menu, "/talgui reload" reloads config.yml and the talisman list, and
 * "/talgui bag" opens the bag.
 */
public class TalGuiCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders, such as the console, get no reply, and returning true keeps Bukkit
        // from printing the plugin.yml usage.
        if (!(sender instanceof Player p)) return true;
        if (args.length == 0) {
            p.openInventory(new MainMenu().getMenu());
            // The marker is written after openInventory because opening closes any menu already
            // open, and a close clears the marker, so the reverse order would lose it.
            p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "MainMenu");
            return true;
        }
        // Lowercasing lets "RELOAD" or "Bag" match; only args[0] is read and any further words are
        // ignored.
        switch (args[0].toLowerCase()) {
            case "reload":
                if (!p.hasPermission(Main.reloadPerm)) {
                    MessageUtils.sendMessage(Main.getConfigString("messages.no-permission"), p);
                    break;
                }
                Main.getInstance().reloadConfig();
                // reloadConfig loads a new configuration object, so the static copy must be taken
                // again or it would keep the old values.
                Main.config = Main.getInstance().getConfig();
                Main.getInstance().initTalismans();
                MessageUtils.sendMessage(Main.getConfigString("messages.reloaded"), p);
                break;
            case "bag":
                if (!p.hasPermission(Main.bagPerm)) {
                    MessageUtils.sendMessage(Main.getConfigString("messages.no-permission"), p);
                    break;
                }
                p.openInventory(new TalismanBagMenu(p).getMenu(1));
                p.getPersistentDataContainer().set(Main.talGuiMenu, PersistentDataType.STRING, "talismanBag");
                break;
            default:
                MessageUtils.sendMessage(Main.getConfigString("messages.usage"), p);
                break;
        }
        return true;
    }
}
