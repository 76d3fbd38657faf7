package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.ducks.IItemStackRenderState;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;
import com.alnotor.shulkerboxlabels.common.utils.LabelItemObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands a resolved shulker box item and its label to the render state. The label is read with the
 * client's level, as the previews resolve with none.
 */
@Mixin(ItemModelResolver.class)
abstract class ItemModelResolverMixin {

    @Inject(method = "updateForTopItem", at = @At("TAIL"))
    private void afterUpdateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity owner, int seed, CallbackInfo ci) {
        if (!(stack.getItem() instanceof BlockItem blockItem) || !(blockItem.getBlock() instanceof ShulkerBoxBlock)) {
            return;
        }
        ItemStack label = DataComponentUtils.getLabel(stack, Minecraft.getInstance().level);
        ((IItemStackRenderState) state).shulker_box_labels$setLabel(label);
        ((IItemStackRenderState) state).shulker_box_labels$setParent(stack);

        // A tracking state's model identity must change with the label and the settings, so GUI
        // items differ by them: -1 with labels off, otherwise 10 for iso, plus 1 for flat and 1
        // more for large flat.
        boolean iso = CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso");
        boolean flat = CommonClient.config.renderFlat.get().equalsIgnoreCase("enabled")
                || CommonClient.config.renderFlat.get().equalsIgnoreCase("onlyLabeled") && label != null && !label.isEmpty();
        byte flags = -1;
        if (CommonClient.config.renderLabels.get()) {
            flags = (byte) ((iso ? 10 : 0) + (flat ? 1 : 0) + (flat && CommonClient.config.renderFlatLarge.get() ? 1 : 0));
        }
        state.appendModelIdentityElement(new LabelItemObject(label));
        state.appendModelIdentityElement(flags);
        state.appendModelIdentityElement(iso);
    }
}
