/*
 * Gives Mod Menu a factory that opens the mod's config screen on the client.
 */
package com.alnotor.shulkerboxlabels;

import com.alnotor.shulkerboxlabels.config.ConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModMenuImpl implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The screen is built from field_1755 of the client from method_1551, not from the parent
        // argument.
        return parent -> new ConfigScreen(class_310.method_1551().field_1755);
    }
}
