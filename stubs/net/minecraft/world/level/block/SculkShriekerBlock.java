// Stand-in for the host (Minecraft): a kind of block the mod gives its own label transformation.
package net.minecraft.world.level.block;

public class SculkShriekerBlock extends Block {
}
