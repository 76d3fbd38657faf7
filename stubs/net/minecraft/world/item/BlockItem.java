// Stand-in for the host (Minecraft): BlockItem, only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
        block.setItem(this);
    }

    public Block getBlock() {
        return block;
    }

    public boolean useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    /**
     * Places the block (a shulker box opening toward the clicked face), hands the item's components
     * to its block entity and tells the block who placed it.
     */
    public boolean place(BlockPlaceContext context) {
        if (!context.canPlace()) {
            return false;
        }
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = block.defaultBlockState();
        if (block instanceof ShulkerBoxBlock) {
            state = state.setValue(ShulkerBoxBlock.FACING, context.getClickedFace());
        }
        level.setBlock(pos, state);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            blockEntity.applyComponentsFromItemStack(context.getItemInHand());
        }
        block.setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
        return true;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
