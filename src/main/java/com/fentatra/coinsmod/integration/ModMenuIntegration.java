/*
 * Registers the settings screen with Mod Menu on the client by handing it a factory that builds
 * the screen from the given parent.
 */
package com.fentatra.coinsmod.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CustomConfigScreenFactory::createConfigScreen;
    }
}
