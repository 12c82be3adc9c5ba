package ba;

import app.di.NewsModule;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

/**
 * Supplies the Moshi instance built by NewsModule, passed through Providers.of.
 */
public final class MoshiProvider {
    public static Moshi provide() {
        return Preconditions.checkNotNullFromProvides(NewsModule.INSTANCE.provideMoshi());
    }
}
