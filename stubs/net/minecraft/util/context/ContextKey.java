// Stand-in for the host (Minecraft): ContextKey, only the members this mod calls.
package net.minecraft.util.context;

public class ContextKey<T> {
}
