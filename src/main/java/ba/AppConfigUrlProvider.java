package ba;

import cb.FlavorConfig;
import cj.Providers;
import cl.Provider;

/**
 * The app config URL is derived from the build flavor's config.
 */
public final class AppConfigUrlProvider implements Provider {
    public static String provide(FlavorConfig flavorConfig) {
        return Providers.of(ConfigModule.INSTANCE.getAppConfigUrl(flavorConfig));
    }
}
