package ba;

import android.content.Context;

import cj.Providers;
import cl.Provider;
import ga.Storage;

/**
 * Exposes the ConfigModule job manager as Storage; it needs a Context to build.
 */
public final class StorageProvider implements Provider {
    public static Storage provide(Context context) {
        return Providers.of(ConfigModule.INSTANCE.provideTmJobManager(context));
    }
}
