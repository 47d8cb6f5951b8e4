/*
 * Before each test, copies the sample server into a fresh temporary folder and starts a Console on
 * it whose output goes into a buffer, keeping its player. The helpers then run console lines, edit
 * the plugin's config.yml, and read titles, item names, the menu marker and the last message with
 * colours stripped.
 */
package me.often.talismansgui;

import console.Console;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the console on a copy of the sample server folder, as the README does, for each test.
 */
abstract class ServerTest {
    /**
     * The key under which the plugin keeps the open menu's marker.
     */
    static final NamespacedKey MENU = new NamespacedKey("talismansgui", "talguimenu");

    @TempDir
    Path folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Console console;
    Player player;

    @BeforeEach
    void start() throws Exception {
        // A relative path, so the tests must run from the project root.
        Path sample = Path.of("stubs/sample-server");
        try (Stream<Path> files = Files.walk(sample)) {
            // Files.walk lists each folder before its contents, so folders exist before their
            // files are copied; REPLACE_EXISTING lets the sample root itself be copied onto the
            // temporary folder, which already exists.
            for (Path file : files.toList()) Files.copy(file, folder.resolve(sample.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        console = new Console(folder.toFile(), new PrintStream(output));
        player = console.player;
    }

    void run(String... lines) throws Exception {
        for (String line : lines) console.execute(line);
    }

    /**
     * Replaces every occurrence as plain text; if from is absent, the file is left unchanged
     * without any error.
     */
    void editConfig(String from, String to) throws IOException {
        Path config = folder.resolve("plugins/TalismansGUI/config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    String title() {
        return ChatColor.stripColor(player.getOpenInventory().getTitle());
    }

    /** The names of the open menu's items, slot by slot. */
    List<String> names() {
        return names(player.getOpenInventory());
    }

    /**
     * Empty slots are skipped, so list positions are not slot numbers.
     */
    static List<String> names(Inventory inventory) {
        List<String> names = new ArrayList<>();
        for (ItemStack item : inventory) {
            if (item != null) names.add(name(item));
        }
        return names;
    }

    static String name(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    String marker() {
        return player.getPersistentDataContainer().get(MENU, PersistentDataType.STRING);
    }

    String lastMessage() {
        return ChatColor.stripColor(player.getMessages().get(player.getMessages().size() - 1));
    }
}
