// Stand-in for the host (Minecraft): Items, only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = item("air", new Item());
    public static final Item ANVIL = block(Blocks.ANVIL);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item DRIED_KELP_BLOCK = block(Blocks.DRIED_KELP_BLOCK);
    public static final Item FARMLAND = block(Blocks.FARMLAND);
    public static final Item SNOW = block(Blocks.SNOW);
    public static final Item LIGHT = block(Blocks.LIGHT);
    public static final Item DRAGON_HEAD = block(Blocks.DRAGON_HEAD);
    public static final Item SHULKER_BOX = block(Blocks.SHULKER_BOX);
    public static final Item WHITE_SHULKER_BOX = block(Blocks.DYED_SHULKER_BOX.white());
    public static final Item LIGHT_BLUE_SHULKER_BOX = block(Blocks.DYED_SHULKER_BOX.lightBlue());
    public static final Item RED_SHULKER_BOX = block(Blocks.DYED_SHULKER_BOX.red());
    public static final Item GLOW_BERRIES = item("glow_berries", new Item());
    public static final Item DIAMOND = item("diamond", new Item());
    public static final Item SHIELD = item("shield", new Item());
    public static final Item WOODEN_SPEAR = item("wooden_spear", new Item());
    public static final Item STONE_SPEAR = item("stone_spear", new Item());
    public static final Item COPPER_SPEAR = item("copper_spear", new Item());
    public static final Item IRON_SPEAR = item("iron_spear", new Item());
    public static final Item GOLDEN_SPEAR = item("golden_spear", new Item());
    public static final Item DIAMOND_SPEAR = item("diamond_spear", new Item());
    public static final Item NETHERITE_SPEAR = item("netherite_spear", new Item());

    /**
     * Each item here is a plain Item with no properties, registered under the default namespace;
     * in the game items are built from properties such as stack size.
     */
    private static Item item(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
    }

    private static Item block(Block block) {
        return item(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block));
    }

    public static void bootstrap() {
    }
}
