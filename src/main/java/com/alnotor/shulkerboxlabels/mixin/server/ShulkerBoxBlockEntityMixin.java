/*
 * After a shulker box block entity creates its menu, sends the opening player a payload that pairs
 * the new menu's container id with the box's label. Boxes with a null or empty label send nothing.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.alnotor.shulkerboxlabels.common.networking.ShulkerBoxMenuIconS2CPayload;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShulkerBoxBlockEntity.class)
public class ShulkerBoxBlockEntityMixin {

    @Inject(method = "createMenu", at = @At("TAIL"))
    private void afterCreateMenu(int pContainerId, Inventory pInventory, CallbackInfoReturnable<AbstractContainerMenu> cir) {
        // Other menu types, or a null result, are ignored.
        if (!(cir.getReturnValue() instanceof ShulkerBoxMenu shulkerBoxMenu)) {
            return;
        }

        ShulkerBoxBlockEntity shulker = (ShulkerBoxBlockEntity) (Object) this;
        ItemStack label = DataComponentUtils.getLabel(shulker, pInventory.player.level());
        if(label == null || label.isEmpty()){
            return;
        }

        // The player is cast to ServerPlayer to reach its connection and send the payload.
        ServerPlayer serverPlayer = (ServerPlayer) pInventory.player;
        // Players whose connection has not registered this payload's channel receive nothing.
        if(!serverPlayer.connection.hasChannel(ShulkerBoxMenuIconS2CPayload.TYPE)){
            return;
        }
        // The container id lets the client tie the label to the matching open menu.
        PacketDistributor.sendToPlayer(
                serverPlayer,
                new ShulkerBoxMenuIconS2CPayload(shulkerBoxMenu.containerId, label)
        );
    }
}
