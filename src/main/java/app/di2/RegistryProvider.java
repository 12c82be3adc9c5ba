package app.di2;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class RegistryProvider {
    /**
     * Returns the factory's registry dispatcher after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineDispatcher provideRegistry() {
        return Preconditions.checkNotNullFromProvides(AsyncModule.ProviderFactory.registryDispatcher());
    }
}
