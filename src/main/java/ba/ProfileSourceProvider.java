package ba;

import app.di.RealmModule;
import dagger.internal.Preconditions;
import io.realm.kotlin.RealmConfiguration;

/**
 * Exposes the Realm configuration from RealmModule as a ProfileSource.
 */
public final class ProfileSourceProvider {
    public static RealmConfiguration provide() {
        return Preconditions.checkNotNullFromProvides(RealmModule.INSTANCE.provideRealmConfiguration());
    }
}
