// Stand-in for the host (Minecraft): RegistryFriendlyByteBuf, only the members this mod calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
