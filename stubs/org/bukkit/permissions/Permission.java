// Stand-in for the Bukkit server API: a permission by its name; by default only ops hold it.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
