// Stand-in for the host (Minecraft): AABB, only the members this mod calls.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public double getZsize() {
        return maxZ - minZ;
    }
}
