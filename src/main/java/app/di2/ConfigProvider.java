package app.di2;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ConfigProvider {
    /**
     * Returns the factory's config dispatcher after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineDispatcher provideConfig() {
        return Preconditions.checkNotNullFromProvides(AsyncModule.ProviderFactory.configDispatcher());
    }
}
