// Stand-in for the host (Minecraft): AnvilMenu, only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The anvil, renaming only: an item in the second slot makes no result here.
 */
public class AnvilMenu extends ItemCombinerMenu {
    private static final int MAX_NAME_LENGTH = 50;
    private boolean onlyRenaming;
    private final DataSlot cost = DataSlot.standalone();
    private String itemName;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, new ItemCombinerMenuSlotDefinition(2));
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    @Override
    public void createResult() {
        ItemStack input = inputSlots.getItem(0);
        onlyRenaming = false;
        cost.set(0);
        if (input.isEmpty() || !inputSlots.getItem(1).isEmpty()) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        ItemStack result = input.copy();
        if (itemName != null && !StringUtil.isBlank(itemName)) {
            if (!itemName.equals(input.getHoverName().getString())) {
                result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
                cost.set(1);
                onlyRenaming = true;
            }
        } else if (input.has(DataComponents.CUSTOM_NAME)) {
            result.remove(DataComponents.CUSTOM_NAME);
            cost.set(1);
            onlyRenaming = true;
        }
        resultSlots.setItem(0, cost.get() > 0 ? result : ItemStack.EMPTY);
    }

    private static String validateName(String name) {
        // This stub strips outer whitespace but does not filter characters; real AnvilMenu removes
        // disallowed characters.
        String filtered = name.strip();
        return filtered.length() <= MAX_NAME_LENGTH ? filtered : null;
    }

    public boolean setItemName(String name) {
        String validated = validateName(name);
        if (validated == null || validated.equals(itemName)) {
            return false;
        }
        itemName = validated;
        createResult();
        return true;
    }

    public int getCost() {
        return cost.get();
    }
}
