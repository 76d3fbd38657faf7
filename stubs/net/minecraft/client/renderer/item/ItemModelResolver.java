// Stand-in for the host (Minecraft): ItemModelResolver, only the members this mod calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.renderer.special.ShulkerBoxSpecialRenderer;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * Fills a render state with the model of an item: a shulker box is a special model drawn by a
 * shulker box renderer, any other item its plain model.
 */
public class ItemModelResolver {
    private final Map<Block, ShulkerBoxSpecialRenderer> shulkerBoxRenderers = new HashMap<>();

    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity owner, int seed) {
        state.clear();
        if (stack.isEmpty()) {
            return;
        }
        state.setDisplayContext(displayContext);
        state.appendModelIdentityElement(stack.getItem());
        ItemStackRenderState.LayerRenderState layer = state.newLayer();
        if (stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock box) {
            ShulkerBoxSpecialRenderer renderer = shulkerBoxRenderers.computeIfAbsent(box, block -> new ShulkerBoxSpecialRenderer(
                    new ShulkerBoxRenderer(), 0f, new SpriteId()));
            state.appendModelIdentityElement(renderer);
            layer.setupSpecialModel(renderer, null);
            layer.setUsesBlockLight(true);
        } else {
            layer.setItemModel(stack);
            layer.setUsesBlockLight(stack.getItem() instanceof BlockItem);
        }
    }
}
