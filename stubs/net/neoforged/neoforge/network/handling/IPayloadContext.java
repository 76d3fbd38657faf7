// Stand-in for the host (NeoForge): IPayloadContext, only the members this mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /**
     * The player on the receiving side.
     */
    Player player();
}
