/*
 * Makes shulker box block entities send their full saved data to clients: the update tag becomes
 * saveWithoutMetadata, and the update packet is always built from this entity. Other block
 * entities keep their vanilla results.
 */
package com.alnotor.shulkerboxlabels.mixin.server;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockEntity.class)
public abstract class BlockEntityMixin {
    @Shadow public abstract CompoundTag saveWithoutMetadata(HolderLookup.Provider provider);

    @ModifyReturnValue(method = "getUpdateTag", at = @At("RETURN"))
    private CompoundTag afterGetUpdateTag(CompoundTag original, HolderLookup.Provider provider) {
        // The Object cast lets the mixin test against the target subclass.
        if (!((Object) this instanceof ShulkerBoxBlockEntity)) {
            return original;
        }
        return this.saveWithoutMetadata(provider);
    }

    @ModifyReturnValue(method = "getUpdatePacket", at = @At("RETURN"))
    private Packet<ClientGamePacketListener> afterGetUpdatePacket(Packet<ClientGamePacketListener> original) {
        if (!((Object) this instanceof ShulkerBoxBlockEntity)) {
            return original;
        }
        // The packet is built from getUpdateTag, so it carries the full tag produced by the method
        // above.
        return ClientboundBlockEntityDataPacket.create((BlockEntity) (Object) this);
    }
}
