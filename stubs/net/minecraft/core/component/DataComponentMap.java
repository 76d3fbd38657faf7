// Stand-in for the host (Minecraft): DataComponentMap, only the members this mod calls.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An unchangeable set of components; equal when every component is equal.
 */
public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    /**
     * In this stub DataComponentMap is a final class over one insertion-ordered map; in the game
     * it is an interface.
     */
    private final Map<DataComponentType<?>, Object> components;

    DataComponentMap(Map<DataComponentType<?>, Object> components) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(components));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public Set<DataComponentType<?>> keySet() {
        return components.keySet();
    }

    public boolean isEmpty() {
        return components.isEmpty();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentMap other && components.equals(other.components);
    }

    @Override
    public int hashCode() {
        return components.hashCode();
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Builder addAll(DataComponentMap map) {
            components.putAll(map.components);
            return this;
        }

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) {
                components.remove(type);
            } else {
                components.put(type, value);
            }
            return this;
        }

        public DataComponentMap build() {
            return new DataComponentMap(components);
        }
    }
}
