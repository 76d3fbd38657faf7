/*
 * Checks label handling on the server side, using a server level and a player looking east. It
 * covers drops, the facing recorded when a labelled box is placed up or down, dispenser-style
 * placement, pick block, the update data sent for a block entity, and the icon sent when a menu
 * opens. box builds a shulker box item with or without a diamond label, and place uses it on a
 * given block face. The facing and isDiamond helpers read the results back from an item stack.
 */
package com.alnotor.shulkerboxlabels.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LabelStaysWithBoxTest {
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    /**
     * The empty set gives this player no client channels, in contrast to the player with channels
     * made in the last test.
     */
    private final ServerPlayer player = new ServerPlayer(level, Set.of());

    @BeforeEach
    void load() {
        // Called for its setup; its result is not kept.
        TestHost.client();
        player.setYRot(270); // looking east
    }

    private ItemStack box(boolean labelled) {
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        if (labelled) {
            DataComponentUtils.setLabel(box, new ItemStack(Items.DIAMOND), level);
        }
        return box;
    }

    private ShulkerBoxBlockEntity place(ItemStack box, BlockPos pos, Direction face) {
        ((BlockItem) Items.SHULKER_BOX).useOn(new UseOnContext(player, box, new BlockHitResult(Vec3.ZERO, face, pos, false)));
        return (ShulkerBoxBlockEntity) level.getBlockEntity(pos);
    }

    private static Direction facing(ItemStack stack) {
        // A stack with no custom data is read as empty data, so the facing comes back null.
        return DataComponentUtils.getFacing(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
    }

    private static boolean isDiamond(ItemStack label) {
        // Returns false for a null label, so a missing label fails the assertion without throwing.
        return label != null && label.is(Items.DIAMOND);
    }

    @Test
    void everyBoxDroppedByALabelledBoxKeepsTheLabel() {
        ShulkerBoxBlockEntity labelled = place(box(true), new BlockPos(0, 0, 0), Direction.NORTH);
        // The loot params carry the block entity, and the drops are read from it.
        List<ItemStack> drops = ((ShulkerBoxBlock) Blocks.SHULKER_BOX).getDrops(labelled.getBlockState(),
                new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_ENTITY, labelled));
        assertEquals(1, drops.size());
        assertTrue(isDiamond(DataComponentUtils.getLabel(drops.getFirst(), level)));

        ShulkerBoxBlockEntity plain = place(box(false), new BlockPos(1, 0, 0), Direction.NORTH);
        drops = ((ShulkerBoxBlock) Blocks.SHULKER_BOX).getDrops(plain.getBlockState(),
                new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_ENTITY, plain));
        // A box placed without a label drops a stack with no components at all.
        assertTrue(drops.getFirst().getComponents().isEmpty());
    }

    @Test
    void aBoxPlacedUpOrDownByAPlayerRecordsThePlayersFacing() {
        // Placed on an up face by a player, a labelled box records the player's facing, here EAST.
        assertEquals(Direction.EAST, DataComponentUtils.getFacing(place(box(true), new BlockPos(0, 0, 0), Direction.UP)));
        // A box placed on a side face records no facing, and neither does an unlabelled box.
        assertNull(DataComponentUtils.getFacing(place(box(true), new BlockPos(2, 0, 0), Direction.WEST)));
        assertNull(DataComponentUtils.getFacing(place(box(false), new BlockPos(3, 0, 0), Direction.UP)));

        BlockPos pos = new BlockPos(4, 0, 0);
        level.setBlock(pos, Blocks.SHULKER_BOX.defaultBlockState());
        // With a null placer, no facing is recorded, even for a labelled box.
        Blocks.SHULKER_BOX.setPlacedBy(level, pos, level.getBlockState(pos), null, box(true));
        assertNull(DataComponentUtils.getFacing(level.getBlockEntity(pos)));
    }

    @Test
    void aBoxDispensedUpRecordsTheDispensersDirection() {
        ItemStack box = box(true);
        ((BlockItem) Items.SHULKER_BOX).place(new DirectionalPlaceContext(level, new BlockPos(0, 0, 0), Direction.EAST, box, Direction.UP));
        assertEquals(Direction.EAST, facing(box));
        assertEquals(Direction.EAST, DataComponentUtils.getFacing(level.getBlockEntity(new BlockPos(0, 0, 0))));

        box = box(true);
        // Constructing the context alone writes a facing into the stack; with a DOWN direction,
        // the facing recorded is NORTH.
        new DirectionalPlaceContext(level, new BlockPos(1, 0, 0), Direction.DOWN, box, Direction.UP);
        assertEquals(Direction.NORTH, facing(box));

        box = box(true);
        new DirectionalPlaceContext(level, new BlockPos(3, 0, 0), Direction.EAST, box, Direction.NORTH);
        assertNull(facing(box)); // sideways
        box = box(false);
        new DirectionalPlaceContext(level, new BlockPos(3, 0, 0), Direction.EAST, box, Direction.UP);
        assertNull(facing(box)); // unlabelled
        box = box(true);
        // Position (0, 0, 0) is already filled by the first placement, so no facing is written.
        new DirectionalPlaceContext(level, new BlockPos(0, 0, 0), Direction.EAST, box, Direction.UP); // the place is taken
        assertNull(facing(box));
    }

    @Test
    void pickBlockCopiesTheLabelWithoutTheFacing() {
        ShulkerBoxBlockEntity be = place(box(true), new BlockPos(0, 0, 0), Direction.UP);
        ItemStack picked = new ItemStack(Items.SHULKER_BOX);
        // Copies the block's data into the picked stack: the label comes along, the facing does
        // not.
        ServerGamePacketListenerImpl.addBlockDataToItem(be.getBlockState(), level, be.getBlockPos(), picked);
        assertTrue(isDiamond(DataComponentUtils.getLabel(picked, level)));
        assertNull(facing(picked));
    }

    @Test
    void aBoxsUpdateCarriesItsSavedDataAndOtherBlockEntitiesKeepTheVanillaAnswers() {
        ShulkerBoxBlockEntity be = place(box(true), new BlockPos(0, 0, 0), Direction.UP);
        CompoundTag tag = be.getUpdateTag(level.registryAccess());
        // A box's update tag equals its full save without metadata, so the client receives the
        // label in custom data.
        assertEquals(be.saveWithoutMetadata(level.registryAccess()), tag);
        CompoundTag customData = tag.getCompound("components").orElseThrow().getCompound("minecraft:custom_data").orElseThrow();
        assertTrue(isDiamond(DataComponentUtils.getLabel(customData, level.registryAccess())));
        // The update packet must be a block entity data packet, and it carries that same tag.
        ClientboundBlockEntityDataPacket packet = assertInstanceOf(ClientboundBlockEntityDataPacket.class, be.getUpdatePacket());
        assertEquals(tag, packet.getTag());

        BlockEntity other = new BlockEntity(new BlockPos(1, 0, 0), Blocks.OAK_LOG.defaultBlockState());
        // A non-shulker block entity given the same components still returns an empty tag and no
        // packet.
        other.setComponents(be.components());
        assertTrue(other.getUpdateTag(level.registryAccess()).isEmpty());
        assertNull(other.getUpdatePacket());
    }

    @Test
    void openingALabelledBoxSendsItsIconToAClientWithTheChannel() {
        // This player has the client channels, while the field player has none.
        ServerPlayer withMod = new ServerPlayer(level, NetworkRegistry.clientChannels());
        ShulkerBoxBlockEntity labelled = place(box(true), new BlockPos(0, 0, 0), Direction.UP);
        ShulkerBoxBlockEntity plain = place(box(false), new BlockPos(1, 0, 0), Direction.UP);
        try {
            labelled.createMenu(41, withMod.getInventory());
            plain.createMenu(42, withMod.getInventory());
            // Id 41 is the labelled box opened by the player with channels, and the only one
            // expected to cache an icon. Id 42 is an unlabelled box, and id 43 is opened by a
            // player without channels.
            labelled.createMenu(43, player.getInventory());
            assertTrue(isDiamond(CommonClient.cache.getContainerIcon(41)));
            assertNull(CommonClient.cache.getContainerIcon(42));
            assertNull(CommonClient.cache.getContainerIcon(43));
        } finally {
            // Only id 41 is expected to be cached, so it is the only id cleared, even when an
            // assertion fails.
            CommonClient.cache.removeContainerIconByContainerId(41);
        }
    }
}
