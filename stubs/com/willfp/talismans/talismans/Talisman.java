// Stand-in for the Talismans plug-in: a talisman read from its file, with its levels.
package com.willfp.talismans.talismans;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;

public class Talisman {
    private final NamespacedKey key;
    private final TalismanConfig config;
    private final List<TalismanLevel> levels = new ArrayList<>();

    public Talisman(String key, File file) {
        this.key = new NamespacedKey("talismans", key);
        this.config = new TalismanConfig(file);
        update();
    }

    /** The talisman's file as a configuration that saves back to it. */
    public static class TalismanConfig extends YamlConfiguration {
        private final File file;

        TalismanConfig(File file) {
            this.file = file;
            YamlConfiguration loaded = loadConfiguration(file);
            loaded.getKeys(false).forEach(path -> set(path, loaded.get(path)));
        }

        public void save() throws IOException {
            save(file);
        }
    }

    public NamespacedKey getKey() {
        return key;
    }

    public boolean isEnabled() {
        return config.getBoolean("enabled");
    }

    /** The levels, lowest first. */
    public List<TalismanLevel> getLevels() {
        return levels;
    }

    public TalismanLevel getLevel(int level) {
        return levels.stream().filter(talismanLevel -> talismanLevel.getLevel() == level).findFirst().orElse(null);
    }

    public TalismanConfig getConfig() {
        return config;
    }

    /** Reads the levels again from the configuration. */
    public void update() {
        levels.clear();
        for (String level : config.getConfigurationSection("levels").getKeys(false)) {
            levels.add(new TalismanLevel(this, Integer.parseInt(level), config.getConfigurationSection("levels." + level)));
        }
        levels.sort(Comparator.comparingInt(TalismanLevel::getLevel));
    }
}
