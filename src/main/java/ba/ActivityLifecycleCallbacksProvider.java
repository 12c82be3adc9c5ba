package ba;

import app.di.NewsModule;
import app.runtime.ActivityLifecycleCallbacks;
import dagger.internal.Preconditions;

/**
 * Exposes the data source from NewsModule as an ActivityLifecycleCallbacks, wrapped by
 * Providers.of.
 */
public final class ActivityLifecycleCallbacksProvider {
    public static ActivityLifecycleCallbacks provide() {
        return Preconditions.checkNotNullFromProvides(NewsModule.INSTANCE.provideDataSource());
    }
}
