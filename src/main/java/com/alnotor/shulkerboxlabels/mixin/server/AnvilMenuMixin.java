/*
 * Lets an anvil attach the second-slot item to a shulker box as its label, or rename the box, for
 * one level. onCreateResult rebuilds the result after vanilla and sets both the cost and the
 * canTakeOutput flag that afterMayPickup reads, so pickup depends on createResult having run for
 * the current inputs.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin extends ItemCombinerMenu {
    @Unique boolean canTakeOutput = false;

    @Shadow
    private boolean onlyRenaming;
    @Shadow @Final private DataSlot cost;
    @Shadow @Nullable private String itemName;

    public AnvilMenuMixin(@Nullable MenuType<?> pType, int pContainerId, Inventory pPlayerInventory, ContainerLevelAccess pAccess, ItemCombinerMenuSlotDefinition pInputSlotDefinition) {
        super(pType, pContainerId, pPlayerInventory, pAccess, pInputSlotDefinition);
    }

    @Shadow
    private static @Nullable String validateName(String pName) {
        return null;
    }

    @Inject(method="createResult", at = @At("RETURN"))
    private void onCreateResult(CallbackInfo ci) {

        // Skipped on a client whose server lacks this mod, so the preview matches the vanilla
        // result the server produces.
        if (player.level().isClientSide() && !CommonClient.isModInstalledServerSide()) {
            return;
        }
        ItemStack firstItemStack = this.inputSlots.getItem(0);
        if (firstItemStack.isEmpty() || !isShulkerBox(firstItemStack)) {
            return;
        }
        // Copied so the item still sitting in the second slot is never altered.
        ItemStack secondItemStack = this.inputSlots.getItem(1).copy();
        // A shulker box label becomes a plain single stack of the same item, so its contents and
        // name are not stored in the label.
        if(isShulkerBox(secondItemStack)){
            secondItemStack = new ItemStack(secondItemStack.getItem());
        }
        ItemStack outputItemStack = firstItemStack.copy();
        Level world = player.level();
        ItemStack oldLabelItemStack = DataComponentUtils.getLabel(firstItemStack, world);
        String oldItemName = firstItemStack.getHoverName().getString();
        // A null name from either step becomes empty, which the blank check below treats as
        // clearing the custom name.
        String newItemName = validateName(itemName != null ? itemName : "");
        newItemName = newItemName != null ? newItemName : "";

        boolean nameChanged = false;
        // For example, typing the box's current name leaves nameChanged false, while a blank name
        // removes any custom name.
        if (!StringUtil.isBlank(newItemName)) {
            if (!newItemName.equals(oldItemName)) {
                outputItemStack.set(DataComponents.CUSTOM_NAME, Component.literal(newItemName));
                nameChanged = true;
            }
        } else if (outputItemStack.has(DataComponents.CUSTOM_NAME)) {
            outputItemStack.remove(DataComponents.CUSTOM_NAME);
            nameChanged = true;
        }

        boolean changed = false;
        boolean block = false;

        if (!secondItemStack.isEmpty()) {
            if (oldLabelItemStack == null || oldLabelItemStack.isEmpty()) {
                DataComponentUtils.setLabel(outputItemStack, secondItemStack, world);
                changed = true;
            } else if (!ItemStack.matches(secondItemStack, oldLabelItemStack)) {
                DataComponentUtils.setLabel(outputItemStack, secondItemStack, world);
                changed = true;
            }
            else {
                // Re-adding the label the box already has blocks the whole result, even when the
                // name also changed.
                block = true;
            }
        } else if (oldLabelItemStack != null && !oldLabelItemStack.isEmpty() && !nameChanged ) {
            DataComponentUtils.removeLabel(outputItemStack);
            changed = true;
        }

        // Any accepted change costs exactly one level and replaces vanilla's result in slot 0.
        if (!block && (nameChanged || changed)) {
            this.cost.set(1);
            this.canTakeOutput = true;
            this.onlyRenaming = true;
            this.resultSlots.setItem(0, outputItemStack);
        } else {
            // The vanilla result stays in the slot, under vanilla's pickup rule.
            this.cost.set(0);
            this.canTakeOutput = false;
        }
    }

    /**
     * For this mixin's result, pickup needs creative mode, or a positive cost that the player's
     * level covers; with cost 1, a survival player at level 0 is refused.
     */
    @ModifyReturnValue(method="mayPickup", at = @At("RETURN"))
    private boolean afterMayPickup(boolean original, Player player, boolean hasItem) {
        if (!canTakeOutput) {
            return original;
        }
        return player.isCreative() || (player.experienceLevel >= this.cost.get() && this.cost.get() > 0);
    }

    /**
     * Null and empty stacks give false.
     */
    @Unique
    private boolean isShulkerBox(ItemStack itemStack) {
        if (itemStack == null || itemStack.isEmpty()) {
            return false;
        }
        return itemStack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock;
    }
}
