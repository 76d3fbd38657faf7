/*
 * Tests the mod's anvil rules for shulker boxes: a box in the first slot and an item in the second
 * gives a box that stores a copy of that item as its label, a labelled box alone loses its label,
 * and renaming works for one level as usual. Each test builds a fresh AnvilMenu through anvil(),
 * which fills the two input slots and then sets the name, and reads output slot 2 and getCost().
 * Labels are read back through DataComponentUtils.getLabel against the player's level. After each
 * test the world is left, so the recorded server version returns to {-1,-1,-1}.
 */
package com.alnotor.shulkerboxlabels.anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AnvilMenuTest {
    /**
     * Recreated before each test; one test replaces it with a player in a client level.
     */
    private Player player;

    @BeforeEach
    void serverPlayer() {
        TestHost.client();
        // A player on a ServerLevel; the tests expect labelling results from it, while a
        // client-level player only gets them when the recorded server version shows the mod.
        player = new Player(new ServerLevel(new MinecraftServer()));
        // Five levels is above the one-level cost the tests assert, so the result can be taken
        // unless a test lowers it.
        player.experienceLevel = 5;
    }

    @AfterEach
    void leave() {
        TestHost.leaveWorld();
    }

    /**
     * A null name leaves the name field as the game fills it: the first item's name.
     */
    private AnvilMenu anvil(ItemStack first, ItemStack second, String name) {
        // Slots 0 and 1 are the inputs and slot 2 the output, as every test reads them.
        AnvilMenu menu = new AnvilMenu(1, player.getInventory());
        menu.getSlot(0).set(first);
        menu.getSlot(1).set(second);
        // The name is set last, after both slots, because the tests read slot 2 and the cost
        // straight after it; setting a name alone refreshes the result, as the refused-label test
        // shows. The first item's hover name is what the name field holds when nothing is typed,
        // so it counts as no rename.
        menu.setItemName(name != null ? name : first.getHoverName().getString());
        return menu;
    }

    private ItemStack labelled(Item label) {
        // Makes labelled boxes the way a player would, so each test starts from exactly what the
        // anvil produces.
        return anvil(new ItemStack(Items.SHULKER_BOX), new ItemStack(label), null).getSlot(2).getItem();
    }

    private ItemStack label(ItemStack box) {
        // Null for an unlabelled box, and also for a box whose stored label cannot be parsed.
        return DataComponentUtils.getLabel(box, player.level());
    }

    @Test
    void aBoxAndAnyItemMakeALabelledBoxForOneLevel() {
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        AnvilMenu menu = anvil(box, new ItemStack(Items.ANVIL), null);
        ItemStack result = menu.getSlot(2).getItem();
        // Labelling costs one level, and because the name equals the box's own name, no custom
        // name is added.
        assertEquals(1, menu.getCost());
        assertTrue(ItemStack.matches(new ItemStack(Items.ANVIL), label(result)));
        assertFalse(result.has(DataComponents.CUSTOM_NAME));
        // The label goes onto the result only; the input box in slot 0 still has none.
        assertNull(label(box), "the input stays as it was");

        // Encodes the result to NBT with ItemStack.CODEC and parses it back; orElseThrow fails the
        // test if either step errors, so the label must survive saving.
        ItemStack decoded = ItemStack.CODEC.parse(NbtOps.INSTANCE, ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, result).result().orElseThrow()).result().orElseThrow();
        assertTrue(ItemStack.matches(new ItemStack(Items.ANVIL), label(decoded)));
    }

    @Test
    void aNewNameRenamesForOneLevelAndABlankNameRemovesIt() {
        AnvilMenu menu = anvil(new ItemStack(Items.SHULKER_BOX), ItemStack.EMPTY, "Tools");
        assertEquals(Component.literal("Tools"), menu.getSlot(2).getItem().get(DataComponents.CUSTOM_NAME));
        assertEquals(1, menu.getCost());

        // The renamed result goes back in with an empty name; the name is removed and this also
        // costs one level.
        menu = anvil(menu.getSlot(2).getItem(), ItemStack.EMPTY, "");
        assertFalse(menu.getSlot(2).getItem().has(DataComponents.CUSTOM_NAME));
        assertEquals(1, menu.getCost());
    }

    @Test
    void aLabelledBoxAloneLosesItsLabel() {
        AnvilMenu menu = anvil(labelled(Items.ANVIL), ItemStack.EMPTY, null);
        ItemStack result = menu.getSlot(2).getItem();
        assertEquals(Items.SHULKER_BOX, result.getItem());
        assertNull(label(result));
        // Here the label was the only custom data, so the whole CUSTOM_DATA component goes;
        // labelAndNameRules covers a box with other data.
        assertFalse(result.has(DataComponents.CUSTOM_DATA));
        assertEquals(1, menu.getCost());
    }

    @Test
    void theSameLabelAgainIsRefusedEvenWithANewName() {
        AnvilMenu menu = anvil(labelled(Items.ANVIL), new ItemStack(Items.ANVIL), null);
        // Putting the box's current label in again yields no output, no cost and nothing to take.
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertEquals(0, menu.getCost());
        assertFalse(menu.getSlot(2).mayPickup(player));

        // Typing a new name does not get round the refusal.
        menu.setItemName("Tools");
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertEquals(0, menu.getCost());
    }

    @Test
    void anotherBoxIsStoredAsABareBoxItem() {
        ItemStack other = labelled(Items.DIAMOND);
        other.set(DataComponents.CUSTOM_NAME, Component.literal("Gems"));
        ItemStack result = anvil(new ItemStack(Items.SHULKER_BOX), other, null).getSlot(2).getItem();
        // ItemStack.matches compares components, so the stored label is a bare shulker box without
        // the second box's name or label.
        assertTrue(ItemStack.matches(new ItemStack(Items.SHULKER_BOX), label(result)));
        assertTrue(other.has(DataComponents.CUSTOM_NAME), "the box in the second slot is untouched");
    }

    @Test
    void takingTheResultNeedsALevelExceptInCreative() {
        // Labelling costs one level, so taking the result needs at least one; at zero it is
        // refused, and creative mode skips the check.
        AnvilMenu menu = anvil(new ItemStack(Items.SHULKER_BOX), new ItemStack(Items.DIAMOND), null);
        player.experienceLevel = 1;
        assertTrue(menu.getSlot(2).mayPickup(player));
        player.experienceLevel = 0;
        assertFalse(menu.getSlot(2).mayPickup(player));
        player.setCreative(true);
        assertTrue(menu.getSlot(2).mayPickup(player));
    }

    @Test
    void aClientPredictsOnlyWhenItsServerHasTheMod() {
        // With no mod on the server, the client shows no label result (empty output, cost 0), but
        // a plain rename still predicts normally.
        player = new Player(TestHost.enterWorld(-1, -1, -1));
        AnvilMenu menu = anvil(new ItemStack(Items.SHULKER_BOX), new ItemStack(Items.ANVIL), null);
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        assertEquals(0, menu.getCost());
        menu = anvil(new ItemStack(Items.SHULKER_BOX), ItemStack.EMPTY, "Tools");
        assertEquals(Component.literal("Tools"), menu.getSlot(2).getItem().get(DataComponents.CUSTOM_NAME));
        assertEquals(1, menu.getCost());

        // Once the server reports version 3.3.0, the client predicts the label as well.
        player = new Player(TestHost.enterWorld(3, 3, 0));
        menu = anvil(new ItemStack(Items.SHULKER_BOX), new ItemStack(Items.ANVIL), null);
        assertTrue(ItemStack.matches(new ItemStack(Items.ANVIL), label(menu.getSlot(2).getItem())));
    }

    @Test
    void labelAndNameRules() {
        // A new label replaces the old one, together with a new name.
        AnvilMenu menu = anvil(labelled(Items.ANVIL), new ItemStack(Items.DIAMOND), "Gems");
        ItemStack result = menu.getSlot(2).getItem();
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND), label(result)));
        assertEquals(Component.literal("Gems"), result.get(DataComponents.CUSTOM_NAME));
        // Replacing the label and renaming in one go still costs one level, not two.
        assertEquals(1, menu.getCost());

        // Clearing the name of a labelled box keeps its label.
        result = anvil(result, ItemStack.EMPTY, "").getSlot(2).getItem();
        assertFalse(result.has(DataComponents.CUSTOM_NAME));
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND), label(result)));

        // Other custom data stays when the label goes.
        CompoundTag data = result.get(DataComponents.CUSTOM_DATA).copyTag();
        // copyTag returns a copy, so the changed tag must be written back with set for the box to
        // hold the extra key.
        data.putString("other", "kept");
        result.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        result = anvil(result, ItemStack.EMPTY, null).getSlot(2).getItem();
        assertNull(label(result));
        // Removing the label leaves the other key in place; getString here returns an Optional,
        // hence orElseThrow.
        assertEquals("kept", result.get(DataComponents.CUSTOM_DATA).copyTag().getString("other").orElseThrow());

        // An item that is not a box gets nothing from the mod.
        menu = anvil(new ItemStack(Items.DIAMOND), new ItemStack(Items.ANVIL), null);
        assertTrue(menu.getSlot(2).getItem().isEmpty());
        // The first slot holds no box, so the mod adds nothing and the game has no result of its
        // own: empty output, cost 0.
        assertEquals(0, menu.getCost());
    }

    @Test
    void aLabelThatCannotBeReadCountsAsNone() {
        CompoundTag data = new CompoundTag();
        CompoundTag stored = new CompoundTag();
        stored.putString("id", "minecraft:no_such_item");
        // Under LABEL_KEY sits a compound whose id names no registered item, so it cannot be
        // parsed.
        data.put(DataComponentUtils.LABEL_KEY, stored);
        ItemStack box = new ItemStack(Items.SHULKER_BOX);
        box.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        Level level = player.level();
        assertNull(DataComponentUtils.getLabel(box, level));

        ItemStack result = anvil(box, new ItemStack(Items.DIAMOND), null).getSlot(2).getItem();
        // Since the unreadable label counts as none, the box takes a new diamond label like any
        // unlabelled box.
        assertTrue(ItemStack.matches(new ItemStack(Items.DIAMOND), label(result)));
    }
}
