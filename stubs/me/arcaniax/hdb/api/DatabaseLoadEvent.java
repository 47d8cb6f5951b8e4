// Stand-in for the HeadDatabase plug-in's API: its database of heads has loaded.
package me.arcaniax.hdb.api;

import org.bukkit.event.Event;

public class DatabaseLoadEvent extends Event {
}
