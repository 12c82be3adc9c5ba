package ba;

import android.content.Context;

import app.di.ConfigModule;
import dagger.internal.Preconditions;
import ga.Storage;

/**
 * Exposes the ConfigModule job manager as Storage; it needs a Context to build.
 */
public final class StorageProvider {
    public static Storage provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ConfigModule.INSTANCE.provideTmJobManager(context));
    }
}
