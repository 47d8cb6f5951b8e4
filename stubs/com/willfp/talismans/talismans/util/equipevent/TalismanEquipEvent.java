// Stand-in for the Talismans plug-in: a player put a talisman level on or took it off.
package com.willfp.talismans.talismans.util.equipevent;

import com.willfp.talismans.talismans.TalismanLevel;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class TalismanEquipEvent extends PlayerEvent {
    private final TalismanLevel level;
    private final EquipType type;

    public TalismanEquipEvent(Player player, TalismanLevel level, EquipType type) {
        super(player);
        this.level = level;
        this.type = type;
    }

    public TalismanLevel getLevel() {
        return level;
    }

    public EquipType getType() {
        return type;
    }
}
