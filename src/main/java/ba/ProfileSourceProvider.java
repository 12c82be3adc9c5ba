package ba;

import cj.Providers;
import cl.Provider;
import kk.ProfileSource;

/**
 * Exposes the Realm configuration from RealmModule as a ProfileSource.
 */
public final class ProfileSourceProvider implements Provider {
    public static ProfileSource provide() {
        return Providers.of(RealmModule.INSTANCE.provideRealmConfiguration());
    }
}
