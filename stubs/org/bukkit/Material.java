// Stand-in for the Bukkit server API: the materials that the config and the sample talismans use.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, ARROW, BARRIER, BLAZE_POWDER, CHEST, COMPASS, DIAMOND, DIRT, ENDER_CHEST, FEATHER, NETHER_STAR, PAPER,
    PLAYER_HEAD, SUGAR;

    public boolean isAir() {
        return this == AIR;
    }

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
