// Stand-in for the host (Minecraft): DataComponentType, only the members this mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public record DataComponentType<T>(String id, Codec<T> codec) {
}
