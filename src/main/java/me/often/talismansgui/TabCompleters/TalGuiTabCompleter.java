/*
 * Completes only the first argument and gives an empty list at any other position.
 */
package me.often.talismansgui.TabCompleters;

import java.util.ArrayList;
import java.util.List;

import me.often.talismansgui.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers the subcommands that the sender may use and that start with what was typed.
 */
public class TalGuiTabCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length != 1) return completions;
        // Typed text is lowercased before the prefix test, so "B" offers "bag" and an empty
        // argument offers every subcommand the sender may use.
        if (sender.hasPermission(Main.reloadPerm) && "reload".startsWith(args[0].toLowerCase())) completions.add("reload");
        if (sender.hasPermission(Main.bagPerm) && "bag".startsWith(args[0].toLowerCase())) completions.add("bag");
        return completions;
    }
}
