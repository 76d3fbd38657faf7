// Stand-in for the host (Minecraft): Block, only the members this mod calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block implements ItemLike {
    private final VoxelShape collisionShape;
    private BlockState defaultState = new BlockState(this, Map.of());
    private Item item;

    public Block() {
        this(Shapes.block());
    }

    public Block(VoxelShape collisionShape) {
        this.collisionShape = collisionShape;
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /**
     * One fixed shape per block; in the game the collision shape depends on the state, position
     * and context.
     */
    public VoxelShape getCollisionShape() {
        return collisionShape;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Item asItem() {
        Items.bootstrap();
        return item == null ? Items.AIR : item;
    }

    public String getDescriptionId() {
        var key = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + key.getNamespace() + "." + key.getPath();
    }

    /**
     * Called after the block was placed by an entity; does nothing by default.
     */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack itemStack) {
    }
}
