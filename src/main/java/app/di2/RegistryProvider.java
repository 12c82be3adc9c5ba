package app.di2;

import app.async.TaskDispatcher;
import app.checks.NullChecks;
import app.inject.Provider;

public final class RegistryProvider implements Provider {
    /**
     * Returns the factory's registry dispatcher after passing it through NullChecks.checkNotNull.
     */
    public static TaskDispatcher provideRegistry() {
        return NullChecks.checkNotNull(AsyncModule.ProviderFactory.registryDispatcher());
    }
}
