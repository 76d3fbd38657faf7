// Stand-in for the host (Minecraft): a kind of block the mod gives its own label transformation.
package net.minecraft.world.level.block.piston;

import net.minecraft.world.level.block.Block;

public class PistonBaseBlock extends Block {
}
