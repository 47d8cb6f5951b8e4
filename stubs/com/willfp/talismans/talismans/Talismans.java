// Stand-in for the Talismans plug-in: the registry of loaded talismans.
package com.willfp.talismans.talismans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Talismans {
    private static final Map<NamespacedKey, Talisman> BY_KEY = new LinkedHashMap<>();

    public static List<Talisman> values() {
        return new ArrayList<>(BY_KEY.values());
    }

    public static Talisman getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    public static void register(Talisman talisman) {
        BY_KEY.put(talisman.getKey(), talisman);
    }

    public static void clear() {
        BY_KEY.clear();
    }
}
