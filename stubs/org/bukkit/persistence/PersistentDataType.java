// Stand-in for the Bukkit server API: the kinds of value that persistent data holds.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }

    public Class<Z> getComplexType() {
        return type;
    }
}
