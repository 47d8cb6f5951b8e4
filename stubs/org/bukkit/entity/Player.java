// Stand-in for the Bukkit server API: an online player, with the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends HumanEntity {
    private final String name;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final List<String> messages = new ArrayList<>();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** What the player was sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** The data that the server keeps for the player, across quit and join. */
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public World getWorld() {
        return Bukkit.getServer().getWorld();
    }

    public Location getLocation() {
        return new Location(getWorld(), 0, 64, 0);
    }
}
