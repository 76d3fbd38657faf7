// Stand-in for the host (Minecraft): a kind of block the mod gives its own label transformation.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.Shapes;

public class AnvilBlock extends Block {
    public AnvilBlock() {
        super(Shapes.box(0, 0, 2, 16, 16, 14));
    }
}
