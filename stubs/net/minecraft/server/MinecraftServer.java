// Stand-in for the host (Minecraft): MinecraftServer, only the members this mod calls.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

public class MinecraftServer {
    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }
}
