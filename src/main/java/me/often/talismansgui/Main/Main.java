/*
 * Plugin entry point that wires the talisman GUI into the server. onEnable loads config.yml into
 * the static config, then creates the persistent-data keys, listeners, permissions, the talisman
 * list, the talgui command and metrics. It then hooks bag contents into TalismanChecks and pulls
 * the stored bags of online players into the cache. onDisable reverses this: it clears menu
 * markers, drops the permissions and writes cached bags back. The static fields and config getters
 * are the shared state that menus, listeners and utilities read, so they only hold values after
 * onEnable has run.
 */
package me.often.talismansgui.Main;

import com.willfp.talismans.talismans.Talismans;
import com.willfp.talismans.talismans.util.TalismanChecks;

import java.util.List;
import java.util.Set;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.often.talismansgui.Commands.TalGuiCommand;
import me.often.talismansgui.Events.AllTalismansMenuClickEvent;
import me.often.talismansgui.Events.DatabaseLoadEvent;
import me.often.talismansgui.Events.EditRecipeMenuClickEvent;
import me.often.talismansgui.Events.GuiCloseEvent;
import me.often.talismansgui.Events.MainMenuClickEvent;
import me.often.talismansgui.Events.OnPlayerMenuClickEvent;
import me.often.talismansgui.Events.PlayerChatSearchEvent;
import me.often.talismansgui.Events.PlayerDieEvent;
import me.often.talismansgui.Events.PlayerJoinEvent;
import me.often.talismansgui.Events.SearchPageClickEvent;
import me.often.talismansgui.Events.TalismanBagMenuClickEvent;
import me.often.talismansgui.Events.TalismanCraftMenuClickEvent;
import me.often.talismansgui.Pages.AllTalismansMenu;
import me.often.talismansgui.TabCompleters.TalGuiTabCompleter;
import me.often.talismansgui.Utils.BagUtils;
import me.often.talismansgui.Utils.ColorUtils;
import me.often.talismansgui.Utils.Metrics;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Keys for the persistent data tags that menus, items and players carry; all of them are null
     * until initKeys runs in onEnable.
     */
    public static NamespacedKey buttonKey;
    public static NamespacedKey talKey;
    public static NamespacedKey talGuiMenu;
    public static NamespacedKey page;
    public static NamespacedKey search;
    public static NamespacedKey talismanBag;
    /**
     * Same object as getConfig() after onEnable; every static getConfig* helper reads it, so none
     * of them may be called earlier.
     */
    public static FileConfiguration config;
    private static Main instance;
    /**
     * Used by PageUtils.addButtons for button materials written as hdb-<id>; it is not assigned in
     * this class.
     */
    public static HeadDatabaseAPI headApi;
    public static Permission adminPerm;
    public static Permission reloadPerm;
    public static Permission bagPerm;
    /**
     * Read from settings.ignore-disabled before initTalismans runs, which then skips disabled
     * talismans.
     */
    private static boolean ignoreDisabled;
    private static Metrics metrics;
    /**
     * Id handed to the Metrics instance in initMetrics.
     */
    private static final int bstatsId = 12339;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so a fresh server gets the full
        // default file.
        this.saveDefaultConfig();

        // config and instance are set first because the init steps below read settings through the
        // static getters.
        config = getConfig();
        instance = this;
        ignoreDisabled = getConfigBoolean("settings.ignore-disabled");
        printASCII();

        // Keys must exist before anything reads or writes persistent data, including
        // BagUtils.loadAllPlayers at the end.
        initKeys();
        initListeners();
        initPerms();

        initTalismans();
        initCommands();
        initMetrics();

        // Lets the Talismans plugin count a player's bag items as held, through getBagItems with
        // the cache.
        TalismanChecks.regsiterItemStackProvider(BagUtils::getBagItems);

        // Moves the stored bags of players who are already online, such as after a reload, from
        // their data container into the cache.
        BagUtils.loadAllPlayers();
    }

    @Override
    public void onDisable() {

        // A player still marked as in a menu or a chat search has the marker removed and the
        // inventory closed, so no stale tag stays in the player's data once the plugin is gone.
        for (Player p : this.getServer().getOnlinePlayers()) {
            if (p.getPersistentDataContainer().has(Main.talGuiMenu, PersistentDataType.STRING)) {
                p.getPersistentDataContainer().remove(Main.talGuiMenu);
                p.closeInventory();
            }
            if (p.getPersistentDataContainer().has(Main.search, PersistentDataType.STRING)) {
                p.getPersistentDataContainer().remove(Main.search);
                p.closeInventory();
            }
        }
        // Bukkit refuses to add a permission that is already registered, so removing these lets
        // initPerms succeed on the next enable.
        this.getServer().getPluginManager().removePermission(adminPerm);
        this.getServer().getPluginManager().removePermission(reloadPerm);
        this.getServer().getPluginManager().removePermission(bagPerm);
        // Runs last, while the keys and cache are still set, to write each cached bag back into
        // its owner's data container.
        BagUtils.saveAllPlayers();
    }

    public void initCommands() {
        // Assumes talgui is declared in plugin.yml; getCommand returns null otherwise.
        this.getCommand("talgui").setExecutor(new TalGuiCommand());
        this.getCommand("talgui").setTabCompleter(new TalGuiTabCompleter());
    }

    public void initKeys() {
        buttonKey = new NamespacedKey(this, "talGuiButton");
        talKey = new NamespacedKey(this, "talGuiItem");
        talGuiMenu = new NamespacedKey(this, "talGuiMenu");
        page = new NamespacedKey(this, "talGuiPage");
        search = new NamespacedKey(this, "talGuiSearch");
        talismanBag = new NamespacedKey(this, "talGuiBag");
    }

    public void initMetrics() {
        metrics = new Metrics(this, bstatsId);
    }

    public void initListeners() {
        this.getServer().getPluginManager().registerEvents(new AllTalismansMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new MainMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new OnPlayerMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new TalismanCraftMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new SearchPageClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new EditRecipeMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new TalismanBagMenuClickEvent(), this);
        this.getServer().getPluginManager().registerEvents(new GuiCloseEvent(), this);
        this.getServer().getPluginManager().registerEvents(new PlayerChatSearchEvent(), this);
        this.getServer().getPluginManager().registerEvents(new PlayerJoinEvent(), this);

        if (this.getConfig().getBoolean("settings.drop-bag-on-death")) {
            this.getServer().getPluginManager().registerEvents(new PlayerDieEvent(), this);
        }

        // DatabaseLoadEvent is registered only when a plugin named HeadDatabase is loaded.
        if (this.getServer().getPluginManager().getPlugin("HeadDatabase") != null) {
            this.getServer().getPluginManager().registerEvents(new DatabaseLoadEvent(), this);
        }
    }

    public void initTalismans() {
        // Cleared first so that calling this again does not add every level twice.
        AllTalismansMenu.talismans.clear();
        Talismans.values().forEach(talisman -> {
            // With ignore-disabled on, a disabled talisman adds none of its levels; otherwise each
            // level of each talisman becomes its own menu entry.
            if (ignoreDisabled && !talisman.isEnabled()) return;
            talisman.getLevels().forEach(AllTalismansMenu::addTalisman);
        });
    }

    public void initPerms() {
        // Permission names come from the settings section, and each one is registered with the
        // plugin manager before the next is built.
        adminPerm = new Permission(getConfigString("settings.admin-permission"));
        this.getServer().getPluginManager().addPermission(adminPerm);
        this.getLogger().info("Registered admin permission");
        reloadPerm = new Permission(getConfigString("settings.reload-permission"));
        this.getServer().getPluginManager().addPermission(reloadPerm);
        this.getLogger().info("Registered reload permission");
        bagPerm = new Permission(getConfigString("settings.bag-permission"));
        this.getServer().getPluginManager().addPermission(bagPerm);
        this.getLogger().info("Registered bag permission");
    }

    /**
     * Logs a colored startup banner through ColorUtils.
     */
    public void printASCII()
    {
        this.getLogger().info(ColorUtils.colorMessage(" &6 _______    _ _                              &e  _____ _    _ _____ "));
        this.getLogger().info(ColorUtils.colorMessage(" &6|__   __|  | (_)                             &e / ____| |  | |_   _|"));
        this.getLogger().info(ColorUtils.colorMessage(" &6   | | __ _| |_ ___ _ __ ___   __ _ _ __  ___&e| |  __| |  | | | |  "));
        this.getLogger().info(ColorUtils.colorMessage(" &6   | |/ _` | | / __| '_ ` _ \\ / _` | '_ \\/ __&e| | |_ | |  | | | |  "));
        this.getLogger().info(ColorUtils.colorMessage(" &6   | | (_| | | \\__ \\ | | | | | (_| | | | \\__ &e\\ |__| | |__| |_| |_ "));
        this.getLogger().info(ColorUtils.colorMessage(" &6   |_|\\__,_|_|_|___/_| |_| |_|\\__,_|_| |_|___/&e\\_____|\\____/|_____|"));
        this.getLogger().info(ColorUtils.colorMessage("                                                                       "));
        this.getLogger().info(ColorUtils.colorMessage("                                                     &aby SampleDev    "));
    }


    /**
     * Null until onEnable has run.
     */
    public static Main getInstance()
    {
        return instance;
    }

    public static String getConfigString(String path)
    {
        return config.getString(path);
    }

    public static int getConfigInt(String path)
    {
        return config.getInt(path);
    }

    public static List<String> getConfigStringList(String path)
    {
        return config.getStringList(path);
    }

    public static boolean getConfigBoolean(String path)
    {
        return config.getBoolean(path);
    }

    /**
     * path must name a section, because Bukkit returns null for a missing one and the call then
     * throws; deep=false gives only the direct child keys.
     */
    public static Set<String> getConfigKeys(String path, boolean deep)
    {
        return config.getConfigurationSection(path).getKeys(deep);
    }

    public static List<Integer> getConfigIntList(String path)
    {
        return config.getIntegerList(path);
    }
}
