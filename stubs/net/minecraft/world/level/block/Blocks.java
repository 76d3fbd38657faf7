// Stand-in for the host (Minecraft): Blocks, only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.shapes.Shapes;

public class Blocks {
    public static final Block AIR = register("air", new Block(Shapes.empty()));
    public static final Block ANVIL = register("anvil", new AnvilBlock());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block DRIED_KELP_BLOCK = register("dried_kelp_block", new Block());
    public static final Block FARMLAND = register("farmland", new Block(Shapes.box(0, 0, 0, 16, 15, 16)));
    public static final Block SNOW = register("snow", new Block(Shapes.box(0, 0, 0, 16, 2, 16)));
    public static final Block LIGHT = register("light", new Block(Shapes.empty()));
    public static final Block DRAGON_HEAD = register("dragon_head", new SkullBlock());
    public static final Block SHULKER_BOX = register("shulker_box", new ShulkerBoxBlock());
    public static final ColorSet<ShulkerBoxBlock> DYED_SHULKER_BOX = new ColorSet<>(
            register("white_shulker_box", new ShulkerBoxBlock()),
            register("light_blue_shulker_box", new ShulkerBoxBlock()),
            register("red_shulker_box", new ShulkerBoxBlock()));

    static {
        // Loading Blocks here also loads Items, so block items are registered along with the
        // blocks; in the game, item registration is started separately rather than from Blocks.
        Items.bootstrap();
    }

    private static <T extends Block> T register(String name, T block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }

    public static void bootstrap() {
    }
}
