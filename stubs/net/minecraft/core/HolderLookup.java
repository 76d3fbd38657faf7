// Stand-in for the host (Minecraft): HolderLookup, only the members this mod calls.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderLookup {
    interface RegistryLookup<T> {
    }

    /**
     * The registries that entries written or read by id are looked up in.
     */
    interface Provider {
        Stream<RegistryLookup<?>> listRegistries();

        static Provider create(Stream<? extends RegistryLookup<?>> lookups) {
            List<RegistryLookup<?>> list = List.copyOf(lookups.toList());
            return list::stream;
        }
    }
}
