/*
 * Generates a public call into the protected getHitResult of a use-on context, returning its block
 * hit result to callers that cast the context.
 */
package com.alnotor.shulkerboxlabels.mixin.client.invokers;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(UseOnContext.class)
public interface UseOnContextInvoker {
    @Invoker("getHitResult")
    BlockHitResult shulker_box_labels$getBlockHitResult();
}
