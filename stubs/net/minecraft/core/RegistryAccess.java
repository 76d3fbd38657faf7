// Stand-in for the host (Minecraft): RegistryAccess, only the members this mod calls.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = () -> Stream.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK);
}
