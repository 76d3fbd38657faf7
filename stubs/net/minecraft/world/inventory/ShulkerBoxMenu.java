// Stand-in for the host (Minecraft): ShulkerBoxMenu, only the members this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    public ShulkerBoxMenu(int containerId, Inventory inventory) {
        super(MenuType.SHULKER_BOX, containerId);
    }
}
