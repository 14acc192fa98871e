/*
 * Registers a Mod Menu config screen factory that opens TotemConfigScreen with the calling screen
 * as parent.
 */
package com.example.mytotem;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new TotemConfigScreen(parent);
    }
}
