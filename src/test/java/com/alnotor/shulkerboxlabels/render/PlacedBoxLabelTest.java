/*
 * Drives the shulker box block-entity renderer one frame at a time and checks the anvil label it
 * submits: where it sits, how it is scaled and turned, when it is left out, and how the per-box
 * cache entries are reused, pruned and cleared. Before each test a world is entered, the three
 * label settings are saved, and the settings are forced to labels on, rotation off and ISO mode;
 * afterwards they are restored, the world is left and the caches are cleared. The box helper
 * places a block and attaches a label and a stored facing. frame submits that box and keeps only
 * the item submissions, and labelPose and turn reduce those to a matrix and an angle.
 */
package com.alnotor.shulkerboxlabels.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.cache.Cache;
import com.alnotor.shulkerboxlabels.common.cache.ShulkerBoxBlockEntityEntry;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlacedBoxLabelTest {
    /**
     * Tests that need several boxes offset from this with relative(), so each box gets its own
     * block and none overwrites another.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private Minecraft client;
    private ClientLevel level;
    /**
     * These three fields hold the settings as found before the test, so leave can put them back
     * whatever the test changed.
     */
    private boolean renderLabels;
    private boolean rotateLabel;
    private String worldMode;

    @BeforeEach
    void enter() {
        client = TestHost.client();
        level = TestHost.enterWorld(3, 3, 0);
        // The reads must come before the sets below; read afterwards, they would save the test's
        // own values.
        renderLabels = CommonClient.config.renderLabels.get();
        rotateLabel = CommonClient.config.rotateLabel.get();
        worldMode = CommonClient.config.labelRenderingModeWorld.get();
        CommonClient.config.renderLabels.set(true);
        CommonClient.config.rotateLabel.set(false);
        CommonClient.config.labelRenderingModeWorld.set("ISO");
    }

    @AfterEach
    void leave() {
        CommonClient.config.renderLabels.set(renderLabels);
        CommonClient.config.rotateLabel.set(rotateLabel);
        CommonClient.config.labelRenderingModeWorld.set(worldMode);
        TestHost.leaveWorld();
        // Runs after leaving the world, so no entry from this test's block entities is left for
        // the next test.
        CommonClient.cache.clearCaches();
    }

    /**
     * facing sets the block state's FACING, labelled attaches an anvil label, and a null
     * storedFacing leaves no facing stored on the block entity.
     */
    private ShulkerBoxBlockEntity box(BlockPos pos, Direction facing, boolean labelled, Direction storedFacing) {
        ShulkerBoxBlock block = (ShulkerBoxBlock) ((BlockItem) Items.SHULKER_BOX).getBlock();
        level.setBlock(pos, block.defaultBlockState().setValue(ShulkerBoxBlock.FACING, facing));
        ShulkerBoxBlockEntity be = (ShulkerBoxBlockEntity) level.getBlockEntity(pos);
        if (labelled) {
            DataComponentUtils.setLabel(be, new ItemStack(Items.ANVIL), level.registryAccess());
        }
        if (storedFacing != null) {
            DataComponentUtils.setFacing(be, storedFacing);
        }
        return be;
    }

    /** One frame of the box; the labels it submitted. */
    private List<Submission> frame(ShulkerBoxBlockEntity be) {
        SubmitNodeStorage storage = new SubmitNodeStorage();
        client.getBlockEntityRenderDispatcher().submit(be, 0f, new PoseStack(), storage);
        // Each frame must submit exactly one model, the box itself, so an empty list from frame
        // means only the label was skipped.
        assertEquals(1, storage.getSubmissions().stream().filter(s -> s.kind().equals("model")).count());
        return storage.getSubmissions().stream().filter(s -> s.kind().equals("item")).toList();
    }

    private Matrix4f labelPose(ShulkerBoxBlockEntity be) {
        List<Submission> items = frame(be);
        // labelPose needs exactly one item submission, and that submission must be the anvil
        // label.
        assertEquals(1, items.size());
        assertSame(Items.ANVIL, ((ItemStack) items.getFirst().subject()).getItem());
        return items.getFirst().pose();
    }

    /** The turn about the label's own axis from one pose to the other, in degrees. */
    private static float turn(Matrix4f from, Matrix4f to) {
        // relative is from⁻¹·to, the transform that takes the first pose onto the second; m22 of 1
        // requires the turn to be about the local z axis alone.
        Matrix4f relative = new Matrix4f(from).invert().mul(to);
        assertEquals(1f, relative.m22(), 1e-4f);
        // For a turn θ about z, column 0 is (cos θ, sin θ, 0), so atan2(m01, m00) returns θ; a
        // turn of -90° gives m00 = 0 and m01 = -1.
        return (float) Math.toDegrees(Math.atan2(relative.m01(), relative.m00()));
    }

    @Test
    void aNorthBoxDrawsItsAnvilLabelOnTheLidUnlessLabelsAreOff() {
        ShulkerBoxBlockEntity be = box(POS, Direction.NORTH, true, null);
        Matrix4f pose = labelPose(be);
        Vector3f at = pose.getTranslation(new Vector3f());
        // The label is centred on the north face and held 0.008 in front of it.
        assertEquals(0.5f, at.x, 1e-4f);
        assertEquals(0.5f, at.y, 1e-4f);
        assertEquals(-0.008f, at.z, 1e-4f);
        // In ISO mode both in-plane axes are scaled to half a block.
        assertEquals(0.5f, pose.getColumn(0, new Vector3f()).length(), 1e-4f);
        assertEquals(0.5f, pose.getColumn(1, new Vector3f()).length(), 1e-4f);
        // Its right points west, the viewer's right when looking at the north face.
        assertEquals(-0.5f, pose.m00(), 1e-4f);

        // Both frames below run with labels off, so the second one does not test an unlabelled box
        // on its own.
        CommonClient.config.renderLabels.set(false);
        assertTrue(frame(be).isEmpty());
        assertTrue(frame(box(POS.relative(Direction.EAST), Direction.NORTH, false, null)).isEmpty());
    }

    @Test
    void isoAnd3dDifferAndAModeChangeRebuildsTheLabel() {
        ShulkerBoxBlockEntity be = box(POS, Direction.NORTH, true, null);
        Submission iso = frame(be).getFirst();
        ShulkerBoxBlockEntityEntry entry = CommonClient.cache.getShulkerBoxBlockEntityEntry(be);
        // The cache keeps the item render state built for the label, and while the mode is
        // unchanged the next frame reuses that same object.
        Object isoState = entry.labelItemRenderState;
        frame(be);
        assertSame(isoState, entry.labelItemRenderState);

        CommonClient.config.labelRenderingModeWorld.set("3D");
        Submission threeD = frame(be).getFirst();
        // Changing the world mode makes the next frame build a new render state and record the
        // mode it was built for.
        assertNotSame(isoState, entry.labelItemRenderState);
        assertEquals("3D", entry.worldRenderingMode);
        assertEquals(ItemDisplayContext.GUI, iso.displayContext());
        assertEquals(ItemDisplayContext.FIXED, threeD.displayContext());
        // ISO flattens the label to a depth of 0.005 while its width stays 0.5.
        assertEquals(0.005f, iso.pose().getColumn(2, new Vector3f()).length(), 1e-5f);
        // A block label at twice the scale, as deep as it is wide.
        assertEquals(1f, threeD.pose().getColumn(0, new Vector3f()).length(), 1e-4f);
        assertEquals(1f, threeD.pose().getColumn(2, new Vector3f()).length(), 1e-4f);
    }

    @Test
    void theLabelTurnsWithAHalfOpenLidOnlyWhenRotateIsOn() {
        ShulkerBoxBlockEntity be = box(POS, Direction.NORTH, true, null);
        // Half opens the lid, so the label pose follows the lid instead of the closed face.
        be.setProgress(0.5f);
        Matrix4f still = labelPose(be);
        // The lid half open lifts the label by a quarter block.
        assertEquals(-0.258f, still.getTranslation(new Vector3f()).z, 1e-4f);
        // With rotation off, the label keeps the same orientation it has when the lid is closed.
        assertEquals(-0.5f, still.m00(), 1e-4f);

        CommonClient.config.rotateLabel.set(true);
        // With rotation on, the label at this lid progress turns -135° about its own axis,
        // measured from the still pose.
        assertEquals(-135f, turn(still, labelPose(be)), 1e-3f);
    }

    @Test
    void anUpBoxTurnsItsLabelByTheStoredOrOptimisticFacing() {
        // The reference pose is an up-facing box whose stored facing is north; the other boxes are
        // measured against it.
        Matrix4f north = labelPose(box(POS, Direction.UP, true, Direction.NORTH));
        assertEquals(-90f, turn(north, labelPose(box(POS.relative(Direction.EAST), Direction.UP, true, Direction.EAST))), 1e-3f);
        // An up-facing box with no stored facing and no optimistic guess draws no label, and an
        // unlabelled box draws none even when it has a stored facing.
        assertTrue(frame(box(POS.relative(Direction.WEST), Direction.UP, true, null)).isEmpty());
        assertTrue(frame(box(POS.relative(Direction.SOUTH), Direction.UP, false, Direction.EAST)).isEmpty());

        // This client places a labelled box on a block while facing east: drawn before the server's facing arrives.
        BlockPos below = POS.relative(Direction.NORTH).relative(Direction.DOWN);
        level.setBlock(below, ((BlockItem) Items.ANVIL).getBlock().defaultBlockState());
        LocalPlayer player = new LocalPlayer(level);
        // A yaw of 270 has the player looking east.
        player.setYRot(270f);
        ItemStack stack = new ItemStack(Items.SHULKER_BOX);
        DataComponentUtils.setLabel(stack, new ItemStack(Items.ANVIL), level);
        ((BlockItem) Items.SHULKER_BOX).useOn(new UseOnContext(player, stack, new BlockHitResult(Vec3.ZERO, Direction.UP, below, false)));
        ShulkerBoxBlockEntity placed = (ShulkerBoxBlockEntity) level.getBlockEntity(POS.relative(Direction.NORTH));
        // Placing the box records the player's facing as an optimistic guess for the new position.
        assertEquals(Direction.EAST, CommonClient.cache.getOptimisticFacing(POS.relative(Direction.NORTH)));
        // The label is drawn from the guess: EAST gives the same -90° turn as a stored EAST.
        assertEquals(-90f, turn(north, labelPose(placed)), 1e-3f);
        assertTrue(CommonClient.cache.getShulkerBoxBlockEntityEntry(placed).isLabelFacingOptimistic);

        // The server's stored facing replaces the guess.
        DataComponentUtils.setFacing(placed, Direction.SOUTH);
        // A 180° turn is the same as -180°, and atan2 can return either sign, so the test compares
        // the absolute value.
        assertEquals(180f, Math.abs(turn(north, labelPose(placed))), 1e-3f);
        // Once the stored facing is used, the guess for that position is dropped.
        assertNull(CommonClient.cache.getOptimisticFacing(POS.relative(Direction.NORTH)));
    }

    @Test
    void theCachesAreEmptiedWithoutALevelPrunedWhenStaleAndClearedOnReload() throws Exception {
        Cache cache = CommonClient.cache;
        ShulkerBoxBlockEntity stale = box(POS, Direction.NORTH, true, null);
        ShulkerBoxBlockEntity fresh = box(POS.relative(Direction.EAST), Direction.NORTH, true, null);
        frame(stale);
        frame(fresh);
        cache.putContainerIcon(1, new ItemStack(Items.ANVIL));
        cache.putOptimisticFacing(POS.relative(Direction.WEST), Direction.EAST);
        // Moves both entries' check time back by just over the 10 s threshold, so they count as
        // stale.
        cache.shulkerBoxBlockEntityCache.get(stale).lastCheckedMillis -= 10_001;
        cache.optimisticFacingCache.get(POS.relative(Direction.WEST)).lastCheckedMillis -= 10_001;
        // Clearing Minecraft's private lastChecked makes the next tick run the prune check at
        // once.
        Field lastChecked = Minecraft.class.getDeclaredField("lastChecked");
        lastChecked.setAccessible(true);
        lastChecked.setLong(client, 0L);
        client.tick();
        // The prune removes the stale block-entity entry and the stale optimistic facing. It keeps
        // the fresh entry and the container icon, which is not pruned by age here.
        assertNull(cache.getShulkerBoxBlockEntityEntry(stale));
        assertNotNull(cache.getShulkerBoxBlockEntityEntry(fresh));
        assertNull(cache.getOptimisticFacing(POS.relative(Direction.WEST)));
        assertNotNull(cache.getContainerIcon(1));
        // The next check is only due 10 s later.
        cache.shulkerBoxBlockEntityCache.get(fresh).lastCheckedMillis -= 10_001;
        // This tick comes too soon after the last check, so the aged fresh entry survives.
        client.tick();
        assertNotNull(cache.getShulkerBoxBlockEntityEntry(fresh));

        cache.putOptimisticFacing(POS.relative(Direction.WEST), Direction.EAST);
        // A resource reload empties the block-entity cache but leaves the container icons.
        client.reloadResourcePacks();
        assertTrue(cache.shulkerBoxBlockEntityCache.isEmpty());
        assertNotNull(cache.getContainerIcon(1));

        frame(fresh);
        // With no level, one tick empties all three caches.
        client.level = null;
        client.tick();
        assertTrue(cache.shulkerBoxBlockEntityCache.isEmpty() && cache.containerIconCache.isEmpty() && cache.optimisticFacingCache.isEmpty());
    }
}
