// Stand-in for the host (Minecraft): ShulkerBoxBlock, only the members this mod calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;

public class ShulkerBoxBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);

    public ShulkerBoxBlock() {
        registerDefaultState(new BlockState(this, Map.of(FACING, Direction.UP)));
    }

    public ShulkerBoxBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ShulkerBoxBlockEntity(pos, state);
    }

    /**
     * The box's loot: its item, keeping the custom name of the block entity it was broken from.
     */
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = new ArrayList<>();
        // Only the custom name carries over; the game's shulker box loot table also keeps the
        // box's contents.
        ItemStack drop = new ItemStack(this);
        if (params.getOptionalParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.BLOCK_ENTITY) instanceof ShulkerBoxBlockEntity be
                && be.components().has(net.minecraft.core.component.DataComponents.CUSTOM_NAME)) {
            drop.set(net.minecraft.core.component.DataComponents.CUSTOM_NAME, be.components().get(net.minecraft.core.component.DataComponents.CUSTOM_NAME));
        }
        drops.add(drop);
        return drops;
    }
}
