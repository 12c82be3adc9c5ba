package ba;

import app.di.RealmModule;
import dagger.internal.Preconditions;
import io.realm.kotlin.RealmConfiguration;
import io.realm.kotlin.Realm;

/**
 * Opens the profile store from the given ProfileSource, so that source must be provided first.
 */
public final class ProfileStoreProvider {
    public static Realm provide(RealmConfiguration profileSource) {
        return Preconditions.checkNotNullFromProvides(RealmModule.INSTANCE.provideRealm(profileSource));
    }
}
