// Stand-in for the Bukkit server API: the server itself, with its plug-ins, players, one world and
// a scheduler that runs tasks when the server ticks.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements BukkitScheduler {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<PluginDescriptionFile, URL> sources = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final World world = new World();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Adds a plug-in to load. Classes of a plug-in read from a plugin.yml come from its own loader. */
    public void addPlugin(PluginDescriptionFile description, URL classes) {
        sources.put(description, classes);
    }

    public void addPlugin(URL pluginYml) throws IOException {
        URL root = new URL(pluginYml.toString().substring(0, pluginYml.toString().length() - "plugin.yml".length()));
        addPlugin(new PluginDescriptionFile(pluginYml.openStream()), root);
    }

    /** Loads every plug-in, then enables them in the order added. */
    public void enablePlugins() throws ReflectiveOperationException {
        for (Map.Entry<PluginDescriptionFile, URL> source : sources.entrySet()) {
            PluginDescriptionFile description = source.getKey();
            ClassLoader loader = source.getValue() == null ? getClass().getClassLoader()
                    : new PluginClassLoader(source.getValue(), description.getMain());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
            plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
            pluginManager.addPlugin(plugin);
            plugins.add(plugin);
        }
        plugins.forEach(plugin -> plugin.setEnabled(true));
    }

    /** Disables the plug-ins in reverse order, drops their listeners and tasks, and unloads them. */
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            Plugin plugin = plugins.get(i);
            ((JavaPlugin) plugin).setEnabled(false);
            pluginManager.removePlugin(plugin);
            tasks.removeIf(task -> task.getOwner() == plugin);
        }
        plugins.clear();
    }

    /** As the server's /reload: every plug-in is disabled, then loaded anew and enabled. */
    public void reload() throws ReflectiveOperationException {
        disablePlugins();
        enablePlugins();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public World getWorld() {
        return world;
    }

    public void join(Player player) {
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /** A click that no listener cancels trades the cursor's item and the slot's, as the game does. */
    public void click(Player player, Inventory inventory, int slot, ClickType type) {
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, type);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        ItemStack cursor = player.getItemOnCursor();
        player.setItemOnCursor(inventory.getItem(slot));
        inventory.setItem(slot, cursor);
    }

    /** A number key that no listener cancels swaps the slot's item with that hotbar slot's. */
    public void pressKey(Player player, Inventory inventory, int slot, int key) {
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, ClickType.NUMBER_KEY);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        ItemStack hotbar = player.getInventory().getItem(key - 1);
        player.getInventory().setItem(key - 1, inventory.getItem(slot));
        inventory.setItem(slot, hotbar);
    }

    /** A chat line that no listener cancels is shown to everyone online. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) players.forEach(online -> online.sendMessage("<" + player.getName() + "> " + message));
    }

    /** The dead player's menu closes and, unless the inventory is kept, its items fall where it died. */
    public void die(Player player, boolean keepInventory) {
        PlayerDeathEvent event = new PlayerDeathEvent(player, keepInventory);
        pluginManager.callEvent(event);
        player.closeInventory();
        if (event.getKeepInventory()) return;
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) world.dropItemNaturally(player.getLocation(), inventory.getItem(slot));
            inventory.setItem(slot, null);
        }
    }

    /** Runs "name args..." through the plug-in command of that name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions of the last word of "name args...". */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private PluginCommand getCommand(String name) {
        return plugins.stream().map(plugin -> plugin.getCommand(name)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(plugin, task, currentTick + Math.max(delay, 1));
        tasks.add(scheduled);
        return scheduled;
    }

    /** Moves to the next tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.due <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.runnable.run());
    }

    /** Ticks until no task is waiting. */
    public void tickAll() {
        while (!tasks.isEmpty()) {
            tick();
        }
    }

    private class Task implements BukkitTask {
        private final Plugin owner;
        private final Runnable runnable;
        private final long due;

        Task(Plugin owner, Runnable runnable, long due) {
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }
    }

    /**
     * Loads the plug-in's own classes, those in the package above its main class's, anew on every
     * load, as the server's plug-in class loader does, so their statics start empty after a reload.
     */
    private static class PluginClassLoader extends URLClassLoader {
        private final String prefix;

        PluginClassLoader(URL root, String main) {
            super(new URL[]{root}, Server.class.getClassLoader());
            String mainPackage = main.substring(0, main.lastIndexOf('.'));
            this.prefix = mainPackage.substring(0, mainPackage.lastIndexOf('.') + 1);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith(prefix)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        }
    }
}
