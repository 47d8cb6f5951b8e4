// Stand-in for the Bukkit server API: the base of a plug-in, with its data folder, config.yml,
// commands and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server once it has made the plug-in. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        description.getCommands().forEach(name -> commands.put(name, new PluginCommand(name)));
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                System.out.println("[" + description.getName() + "] " + ChatColor.stripColor(record.getMessage())
                        + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Calls onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        getLogger().info((enabled ? "Enabling " : "Disabling ") + getName() + " v" + description.getVersion());
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** The command of that name declared in plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Copies the bundled config.yml into the data folder when none is there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            file.getParentFile().mkdirs();
            // With no bundled config.yml, bundled is null and Files.copy throws
            // NullPointerException; Bukkit's saveResource throws IllegalArgumentException instead.
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save config.yml", e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, the bundled config.yml is not set as defaults, so a key missing from the
        // file reads as null or zero.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
