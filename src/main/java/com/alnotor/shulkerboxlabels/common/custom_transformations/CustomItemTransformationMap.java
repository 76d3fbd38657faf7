/*
 * Builds a static lookup from items to the CustomItemTransformations that adjust how each item is
 * rendered, filled once in the class's static initializer. Entries come from block(), which scans
 * the item registry for block items whose block class matches a given type, and from
 * item()/items(), which name items directly. Both end in a HashMap put, so a later registration
 * for the same item replaces an earlier one. Each entry is built by chaining setters on a fresh
 * transformations object. getItemTransformation is the read path and falls back to an empty
 * transformations object for items with no entry.
 */
package com.alnotor.shulkerboxlabels.common.custom_transformations;

import java.util.HashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AbstractChestBlock;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.BarrierBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.CartographyTableBlock;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.ConduitBlock;
import net.minecraft.world.level.block.CopperGolemStatueBlock;
import net.minecraft.world.level.block.DaylightDetectorBlock;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.DirtPathBlock;
import net.minecraft.world.level.block.DragonEggBlock;
import net.minecraft.world.level.block.DriedGhastBlock;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.EndRodBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GrindstoneBlock;
import net.minecraft.world.level.block.HeavyCoreBlock;
import net.minecraft.world.level.block.HoneyBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.MossyCarpetBlock;
import net.minecraft.world.level.block.MudBlock;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.SculkSensorBlock;
import net.minecraft.world.level.block.SculkShriekerBlock;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SmallDripleafBlock;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.SporeBlossomBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StonecutterBlock;
import net.minecraft.world.level.block.StructureVoidBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;

public class CustomItemTransformationMap {
    /**
     * Keyed by Item instance. The same CustomItemTransformations object may be stored under many
     * keys, because block() and items() reuse one instance for every match, so changing an entry
     * after registration changes it for all those items.
     */
    public static final HashMap<Item, CustomItemTransformations> ITEM_TRANSFORMATIONS = new HashMap<>();
    /**
     * Short aliases so the registration chains below read compactly; they are the same enum
     * constants as in CustomItemTransformations.
     */
    private static final Direction.Axis X = Direction.Axis.X;
    private static final Direction.Axis Y = Direction.Axis.Y;

    private static final Direction.Axis Z = Direction.Axis.Z;
    private static final CustomItemTransformations.Perspective GUI = CustomItemTransformations.Perspective.GUI;
    private static final CustomItemTransformations.Perspective WORLD = CustomItemTransformations.Perspective.World;
    private static final CustomItemTransformations.Perspective FIRST_PERSON_HANDS = CustomItemTransformations.Perspective.FirstPersonHands;
    private static final CustomItemTransformations.Mode FLAT = CustomItemTransformations.Mode.FLAT;
    private static final CustomItemTransformations.Mode REGULAR = CustomItemTransformations.Mode.REGULAR;

    static {
        // Registration order matters: where two calls match the same item (a class and its
        // subclass, or the same class twice), the later call's object replaces the earlier one in
        // the map. For example, SculkShriekerBlock items end up with the entry from the second
        // SculkShriekerBlock call further down.
        block(StairBlock.class, transformations().treatAsBlock());
        block(SlabBlock.class, transformations().treatAsBlock());
        block(CarpetBlock.class, transformations().treatAsBlock());
        block(EndRodBlock.class, transformations().treatAsBlock());
        block(SoulSandBlock.class, transformations().treatAsBlock());
        block(AbstractChestBlock.class, transformations().treatAsBlock());
        block(CactusBlock.class, transformations().treatAsBlock());
        block(AzaleaBlock.class, transformations().treatAsBlock());
        block(MudBlock.class, transformations().treatAsBlock());
        block(MossyCarpetBlock.class, transformations().treatAsBlock());
        block(SculkShriekerBlock.class, transformations().treatAsBlock());
        block(EnchantingTableBlock.class, transformations().treatAsBlock());
        block(HoneyBlock.class, transformations().treatAsBlock());
        block(ComposterBlock.class, transformations().treatAsBlock());
        block(DirtPathBlock.class, transformations().treatAsBlock());

        block(LightningRodBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation());
        block(EndPortalFrameBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X, 90).translation(Z, -2F/16));
        block(WallBlock.class, transformations().treatAsBlock().translation(Z, 1F/32));
        // Chained calls overwrite overlapping cells in order. translation(Z, 3F/16) first fills Z
        // for every perspective and mode, then translation(Z, GUI, 9F/32) replaces only the GUI
        // cells, so GUI reads 9/32 while first-person and world read 3/16.
        block(TrapDoorBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X, 90).translation(Z, 3F/16).translation(Z, GUI,9F/32));
        block(BigDripleafBlock.class, transformations().treatAsBlock().translation(Y,1F/16).translation(Z,1F/16).rotation(X,90));
        block(SmallDripleafBlock.class, transformations().treatAsBlock().rotation(X,90).rotation(X,GUI,REGULAR,30).rotation(Y,GUI,REGULAR,45).translation(Z,GUI, REGULAR,1F/2));
        // Only the WORLD and GUI scales are set here; the FirstPersonHands scale stays at the
        // array default of 0.
        block(FenceBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(WORLD,0.375F).scale(GUI, 0.53125F));

        block(AnvilBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X,FIRST_PERSON_HANDS, 20F).translation(Z,-3F/64F).translation(Z,FIRST_PERSON_HANDS,-3F/64F).topHeightOverflow(2));

        block(DragonEggBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X, 90).translation(Z,1F/16).topHeightOverflow(2));
        block(BasePressurePlateBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z,-3F/16).translation(Z,GUI,-4F/16));
        block(FenceGateBlock.class, new CustomItemTransformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Y, -10F/128F));

        block(BedBlock.class, transformations().translation(Z, -1F/16));

        block(ScaffoldingBlock.class, transformations().treatAsBlock().rotation(X, 90).translation(Z, FIRST_PERSON_HANDS, 3F/32F));

        block(SkullBlock.class, transformations().disableDynamicBlockOffsetCalculation().translation(Z,-3F/32).translation(Z, FIRST_PERSON_HANDS, 1F/64).rotation(X, FIRST_PERSON_HANDS, 45));

        block(BannerBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(WORLD,0.375F).scale(GUI, 0.375F).translation(Y,-5F/32F).translation(Y,GUI,-7f/32f));

        // Resulting values: GUI/REGULAR keeps X rotation 90 and Z translation 1/64, while GUI/FLAT
        // is reset to 0 for both, because the FLAT-specific calls come after the broader ones.
        block(StonecutterBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z,GUI,1F/64F).rotation(X,90).rotation(X,GUI,FLAT,0F).translation(Z,GUI,FLAT,0F));

        block(LecternBlock.class, transformations().treatAsBlock().translation(Z,1F/8).translation(Z,GUI,3F/16).translation(Z,FIRST_PERSON_HANDS,9F/32).rotation(X,FIRST_PERSON_HANDS,45));
        block(DaylightDetectorBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z,1F/8).rotation(X,90));
        block(SculkSensorBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z, 1F/16).rotation(X,90).topHeightOverflow(4).rotation(X,GUI,FLAT,0F));

        block(HeavyCoreBlock.class, transformations().disableDynamicBlockOffsetCalculation().translation(Z, -3F/32));
        block(DecoratedPotBlock.class, transformations().disableDynamicBlockOffsetCalculation().treatAsBlock().rotation(X,90).translation(Z,-5F/32).topHeightOverflow(2));

        block(ChorusPlantBlock.class, transformations().treatAsBlock().translation(Z,-3F/64).translation(Z,GUI,-1F/32F));
        block(ChorusFlowerBlock.class, transformations().treatAsBlock().translation(Z,3F/64).translation(Z,GUI,5F/64F));
        block(ConduitBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z,-9F/64));

        block(GrindstoneBlock.class, transformations().treatAsBlock().translation(Z, -2F/64F).rotation(X, 90).translation(Z, 1F/4).topHeightOverflow(2).rotation(X,GUI,FLAT,0F));

        // scale(null, ...) sets all three perspectives to 0.375, then the GUI call raises only GUI
        // to 0.4375.
        block(StructureVoidBlock.class, transformations().treatAsBlock().scale(null,0.375F).scale(GUI, 0.4375F));
        block(BarrierBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(null,0.375F).scale(GUI, 0.4375F));
        block(SporeBlossomBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X,-90).translation(Z,1F/4).translation(Z,GUI,5F/16F).scale(GUI,5F/8F));
        block(ButtonBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(null,3F/4F).scale(GUI,1F).rotation(X,90).translation(Z,-1F/16));
        // Resulting values: GUI/FLAT has Y 3/32, Z 0 and X rotation 0; GUI/REGULAR has Z 1/2 and X
        // rotation 90; the other perspectives keep Z 23/64 and X rotation 90.
        block(DriedGhastBlock.class, transformations().treatAsBlock().translation(Z,23F/64).rotation(X,90).translation(Y,GUI, FLAT, 3F/32).translation(Z,GUI,FLAT,0).rotation(X,GUI,FLAT,0).translation(Z,GUI,REGULAR,1F/2).rotation(X,GUI,REGULAR,90).topHeightOverflow(4));

        block(CartographyTableBlock.class, transformations().rotation(X,90).rotation(Y,90));
        block(JukeboxBlock.class, transformations().rotation(X,90).rotation(Y,90));
        block(EndPortalBlock.class, transformations().rotation(X,90).translation(Z,3F/32).translation(Z,GUI,5F/32F));
        block(PistonBaseBlock.class, transformations().rotation(X,90).translation(Z,GUI,1F/32F));

        block(SculkShriekerBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(X, 90).translation(Z, 1F/16).topHeightOverflow(4));

        block(ShelfBlock.class, transformations().treatAsBlock().translation(Z,-1F/32));
        block(CopperGolemStatueBlock.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Y, -1F/16).translation(Z,-1F/64).scale(GUI,1F/2).rotation(X,FIRST_PERSON_HANDS,90F).translation(Z,FIRST_PERSON_HANDS, 5F/16F));

        // These entries are keyed by a specific item rather than a block class. They are put after
        // every block() scan, so they win over any class-based entry for the same item, and they
        // also cover non-block items such as the shield.
        item(Items.DRAGON_HEAD, transformations().rotation(X, 90).translation(Y, 13F/64F).translation(Z, -1F/32F).scale(GUI, 9F/16F).topHeightOverflow(2).rotation(X,GUI,FLAT,0F).translation(Y, GUI, FLAT, -3F/32F).translation(Z, GUI, FLAT, 0));
        item(Items.SNOW, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(Z,-7F/32F).translation(Z,GUI,-9F/32F));

        item(Items.SHIELD, transformations().disableDynamicBlockOffsetCalculation().scale(null,3F/4F).scale(GUI,1F).translation(Z,-3F/64F));

        item(Items.DRIED_KELP_BLOCK, transformations().treatAsBlock().rotation(X,90).translation(Z,GUI,1F/32));
        item(Items.FARMLAND, transformations().treatAsBlock().rotation(X,90).translation(Z,1F/32).translation(Z,GUI, 2F/32));

        // One transformations object is shared by all the listed spears. It sets only the
        // first-person Z offset and leaves every other value at its default.
        items(new Item[]{Items.WOODEN_SPEAR, Items.STONE_SPEAR, Items.COPPER_SPEAR, Items.IRON_SPEAR, Items.GOLDEN_SPEAR, Items.DIAMOND_SPEAR, Items.NETHERITE_SPEAR }, transformations().translation(Z, FIRST_PERSON_HANDS, 1F/64F));
    }

    /**
     * Each chain starts from a new object, so entries share state only where block() or items()
     * registers one object under several items.
     */
    private static CustomItemTransformations transformations(){
        return new CustomItemTransformations();
    }

    /**
     * Plain HashMap put: a second call for the same item silently replaces the first.
     */
    private static void item(Item item, CustomItemTransformations transformation){
        ITEM_TRANSFORMATIONS.put(item, transformation);
    }

    /**
     * Registers the same object under each item in the array; an empty array registers nothing.
     */
    private static void items(Item[] items, CustomItemTransformations transformation){
        for (Item item : items) item(item, transformation);
    }

    // Registers the transformation for every block item whose block is of the given type or a subclass of it
    private static void block(Class<? extends Block> type, CustomItemTransformations transformation){
        // Runs when this class is first initialised, so it only sees items already in the registry
        // at that time. isAssignableFrom makes a superclass type such as AbstractChestBlock match
        // every subclass block, and each match gets the same object.
        BuiltInRegistries.ITEM.stream()
                .filter(item -> item instanceof BlockItem)
                .map(item -> (BlockItem) item)
                .filter(blockItem -> type.isAssignableFrom(blockItem.getBlock().getClass()))
                .forEach(blockItem -> item(blockItem, transformation));
    }

    /**
     * Items with no entry get a new default object on every call, so callers can use the result
     * without a null check; the default is not stored in the map. Its values are: all
     * translations, rotations and scales 0, dynamic block offset on, not treated as a block,
     * overflow 0.
     */
    public static CustomItemTransformations getItemTransformation(Item key) {
        return ITEM_TRANSFORMATIONS.getOrDefault(key, new CustomItemTransformations());
    }
}
