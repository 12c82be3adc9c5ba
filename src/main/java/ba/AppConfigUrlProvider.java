package ba;

import app.di.ConfigModule;
import flavor.FlavorConfig;
import dagger.internal.Preconditions;

/**
 * The app config URL is derived from the build flavor's config.
 */
public final class AppConfigUrlProvider {
    public static String provide(FlavorConfig flavorConfig) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.getAppConfigUrl(flavorConfig));
    }
}
