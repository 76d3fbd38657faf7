// Stand-in for the host (NeoForge FML's loader): tells Mixin it runs on the client, so configs' "client" lists apply.
package net.neoforged.fml.loading;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public final class ClientPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    public ClientPlatformAgent() {
    }

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return "CLIENT";
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return List.of();
    }
}
