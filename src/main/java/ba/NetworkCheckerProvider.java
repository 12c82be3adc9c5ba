package ba;

import android.content.Context;

import cj.Providers;
import cl.Provider;
import qa.NetworkChecker;

/**
 * Exposes the local config source from ConfigModule as a NetworkChecker; it needs a Context.
 */
public final class NetworkCheckerProvider implements Provider {
    public static NetworkChecker provide(Context context) {
        return Providers.of(ConfigModule.INSTANCE.provideLocalConfigSource(context));
    }
}
