// Stand-in for Mod Menu's API: the entrypoint through which a mod hands Mod Menu its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
