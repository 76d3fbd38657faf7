/*
 * Client-only entry point that runs the client initialisation when the mod is constructed on the
 * client. It also registers a config-screen factory, so NeoForge's mod list opens the same
 * ConfigScreen as the command, with the screen it came from as parent.
 */
package com.alnotor.shulkerboxlabels.neoforge;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "shulker_box_labels", dist = Dist.CLIENT)
public class NeoforgeEntrypointClient {
    public NeoforgeEntrypointClient(ModContainer container) {
        CommonClient.init();
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) (mc, screen) -> new ConfigScreen(screen));
    }
}
