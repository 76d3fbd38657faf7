// Stand-in for the host (NeoForge): NeoForge, only the members this mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /**
     * The game bus: game events, as opposed to each mod's own bus.
     */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
