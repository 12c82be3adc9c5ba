package ba;

import android.content.Context;

import app.di.ConfigModule;
import dagger.internal.Preconditions;
import network.NetworkChecker;

/**
 * Exposes the local config source from ConfigModule as a NetworkChecker; it needs a Context.
 */
public final class NetworkCheckerProvider {
    public static NetworkChecker provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideLocalConfigSource(context));
    }
}
