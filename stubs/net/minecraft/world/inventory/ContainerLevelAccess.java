// Stand-in for the host (Minecraft): ContainerLevelAccess, only the members this mod calls.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
    };
}
