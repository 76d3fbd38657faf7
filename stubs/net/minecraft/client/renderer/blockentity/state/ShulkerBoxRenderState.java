// Stand-in for the host (Minecraft): ShulkerBoxRenderState, only the members this mod calls.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.Direction;

public class ShulkerBoxRenderState {
    public Direction direction = Direction.NORTH;
    public float progress;
    public int lightCoords = 0xF000F0;
}
