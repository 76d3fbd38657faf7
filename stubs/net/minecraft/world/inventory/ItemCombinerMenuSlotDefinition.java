// Stand-in for the host (Minecraft): ItemCombinerMenuSlotDefinition, only the members this mod calls.
package net.minecraft.world.inventory;

/**
 * How many input slots an item combiner has; the result slot follows them.
 */
public record ItemCombinerMenuSlotDefinition(int inputSlots) {
}
