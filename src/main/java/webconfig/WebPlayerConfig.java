package webconfig;

import modules.ModulePolicy;

/**
 * The web player's configuration as the command queue reads it.
 */
public final class WebPlayerConfig {
    public ModulePolicy modulePolicy;

    public WebPlayerConfig(ModulePolicy modulePolicy) {
        this.modulePolicy = modulePolicy;
    }
}
