// Stand-in for the host (Minecraft): ContextKey, only the members this mod calls.
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

public record ContextKey<T>(Identifier name) {
}
