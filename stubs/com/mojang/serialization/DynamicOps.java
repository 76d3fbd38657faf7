// Stand-in for the host (Mojang's DataFixerUpper library): DynamicOps, only the members this mod calls.
package com.mojang.serialization;

/**
 * Reads and writes one serialized form (here: NBT tags).
 */
public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createInt(int value);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    /**
     * The map with the key set to the value; the input map is left as it was.
     */
    DataResult<T> mergeToMap(T map, String key, T value);

    DataResult<T> get(T input, String key);

    <U> U convertTo(DynamicOps<U> outOps, T input);
}
