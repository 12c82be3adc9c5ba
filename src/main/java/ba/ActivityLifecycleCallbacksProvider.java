package ba;

import cj.Providers;
import cl.Provider;
import fa.ActivityLifecycleCallbacks;

/**
 * Exposes the data source from NewsModule as an ActivityLifecycleCallbacks, wrapped by
 * Providers.of.
 */
public final class ActivityLifecycleCallbacksProvider implements Provider {
    public static ActivityLifecycleCallbacks provide() {
        return Providers.of(NewsModule.INSTANCE.provideDataSource());
    }
}
