// Stand-in for the host (Minecraft): UseOnContext, only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    /**
     * Takes the stack directly; the game's public constructor takes a hand and reads the stack
     * from the player's hand.
     */
    public UseOnContext(Player player, ItemStack itemStack, BlockHitResult hitResult) {
        this(player.level(), player, itemStack, hitResult);
    }

    protected UseOnContext(Level level, Player player, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hitResult = hitResult;
        this.level = level;
        this.itemStack = itemStack;
    }

    protected final BlockHitResult getHitResult() {
        return hitResult;
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    public Level getLevel() {
        return level;
    }
}
