// Stand-in for the host (Minecraft): RegistryOps, only the members this mod calls.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/**
 * Ops that also know the registries, so registry entries can be written and read by id.
 */
public class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate);
    }

    public T empty() { return delegate.empty(); }
    public T createString(String value) { return delegate.createString(value); }
    public T createInt(int value) { return delegate.createInt(value); }
    public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    public DataResult<T> mergeToMap(T map, String key, T value) { return delegate.mergeToMap(map, key, value); }
    public DataResult<T> get(T input, String key) { return delegate.get(input, key); }
    public <U> U convertTo(DynamicOps<U> outOps, T input) { return delegate.convertTo(outOps, input); }
}
