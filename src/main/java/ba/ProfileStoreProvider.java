package ba;

import cj.Providers;
import cl.Provider;
import kk.ProfileSource;
import kk.ProfileStore;

/**
 * Opens the profile store from the given ProfileSource, so that source must be provided first.
 */
public final class ProfileStoreProvider implements Provider {
    public static ProfileStore provide(ProfileSource profileSource) {
        return Providers.of(RealmModule.INSTANCE.provideRealm(profileSource));
    }
}
