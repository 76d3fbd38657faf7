// Stand-in for the host (Minecraft): MenuType, only the members this mod calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
    public static final MenuType<ShulkerBoxMenu> SHULKER_BOX = new MenuType<>();
}
