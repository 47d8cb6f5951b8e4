// Stand-in for the Bukkit server API: a configuration read from and saved to YAML through
// snakeyaml. Keys are kept as text, as Bukkit does, so "2:" is read by the path "2".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final ConfigurationSection defaults = new ConfigurationSection(new LinkedHashMap<>());
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                config.load(reader);
            } catch (IOException e) {
                // Bukkit logs a failed load and returns the empty configuration; this stub throws,
                // and a YAML syntax error from snakeyaml is not caught.
                throw new IllegalStateException("Cannot load " + file, e);
            }
        }
        return config;
    }

    private void load(Reader reader) {
        Object loaded = new Yaml().load(reader);
        values.clear();
        if (loaded instanceof Map<?, ?> map) values.putAll(withTextKeys(map));
    }

    private static Map<String, Object> withTextKeys(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map<?, ?> section ? withTextKeys(section) : value));
        return result;
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            defaults.getKeys(true).stream().filter(path -> !(defaults.get(path) instanceof Map) && super.get(path) == null)
                    .forEach(path -> set(path, defaults.get(path)));
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), header + new Yaml(dumper).dump(values));
    }
}
