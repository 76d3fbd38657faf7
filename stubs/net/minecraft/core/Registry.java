// Stand-in for the host (Minecraft): Registry, only the members this mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * Entries by id, in registration order; an entry's numeric id is its place in that order.
 */
public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<Identifier, T> byKey = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public <V extends T> V register(Identifier key, V value) {
        byId.add(value);
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    public int getId(T value) {
        return byId.indexOf(value);
    }

    public T getValue(Identifier key) {
        return byKey.get(key);
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Stream<T> stream() {
        return byId.stream();
    }
}
