// Stand-in for the host (Minecraft): ShulkerBoxBlockEntity, only the members this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.level.block.state.BlockState;

public class ShulkerBoxBlockEntity extends BlockEntity {
    private float progress;

    public ShulkerBoxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new ShulkerBoxMenu(containerId, inventory);
    }

    /**
     * How far the lid is open, 0 closed to 1 open.
     */
    public float getProgress(float partialTick) {
        return progress;
    }

    /**
     * Stand-in control: opens the lid this far (the game animates it as players open the box).
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
