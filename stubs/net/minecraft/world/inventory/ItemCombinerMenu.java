// Stand-in for the host (Minecraft): ItemCombinerMenu, only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Input slots, then one result slot; every change of the inputs makes the result again.
 */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    public ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition slotDefinition) {
        super(menuType, containerId);
        this.player = inventory.player;
        this.inputSlots = new SimpleContainer(slotDefinition.inputSlots()) {
            @Override
            public void setChanged() {
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        for (int i = 0; i < slotDefinition.inputSlots(); i++) {
            addSlot(new Slot(inputSlots, i));
        }
        // The player's inventory slots that real ItemCombinerMenu adds after the result slot are
        // not added here.
        addSlot(new Slot(resultSlots, 0) {
            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }
        });
    }

    public abstract void createResult();

    protected abstract boolean mayPickup(Player player, boolean hasItem);

    public void slotsChanged(Container container) {
        if (container == inputSlots) {
            createResult();
        }
    }
}
