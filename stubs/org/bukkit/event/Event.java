// Stand-in for the Bukkit server API: something that happens, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
