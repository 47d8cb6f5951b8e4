// Stand-in for the Talismans plug-in: reads every talismans/<key>.yml of its data folder into the
// Talismans registry, and logs each equip and unequip.
package com.willfp.talismans;

import com.willfp.talismans.talismans.Talisman;
import com.willfp.talismans.talismans.Talismans;
import com.willfp.talismans.talismans.util.TalismanChecks;
import com.willfp.talismans.talismans.util.equipevent.EquipType;
import com.willfp.talismans.talismans.util.equipevent.TalismanEquipEvent;

import java.io.File;
import java.util.Arrays;

import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class TalismansPlugin extends JavaPlugin implements Listener {
    private static TalismansPlugin instance;

    /** Makes the keys of this plug-in's talismans. */
    public interface NamespacedKeyFactory {
        NamespacedKey create(String key);
    }

    public static TalismansPlugin getInstance() {
        return instance;
    }

    public NamespacedKeyFactory getNamespacedKeyFactory() {
        return key -> new NamespacedKey("talismans", key);
    }

    @Override
    public void onEnable() {
        instance = this;
        // Providers belong to the plug-ins enabled after this one, which register them again.
        TalismanChecks.clearItemStackProviders();
        reload();
        getServer().getPluginManager().registerEvents(this, this);
    }

    /** Reads the talisman files again. */
    public void reload() {
        Talismans.clear();
        File[] files = new File(getDataFolder(), "talismans").listFiles((folder, name) -> name.endsWith(".yml"));
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            Talismans.register(new Talisman(file.getName().replace(".yml", ""), file));
        }
    }

    @EventHandler
    public void onEquip(TalismanEquipEvent event) {
        String verb = event.getType() == EquipType.EQUIP ? " equipped " : " unequipped ";
        getLogger().info(event.getPlayer().getName() + verb + event.getLevel().getName());
    }
}
