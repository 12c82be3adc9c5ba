package app.di2;

import app.async.TaskDispatcher;
import app.checks.NullChecks;
import app.inject.Provider;

public final class ConfigProvider implements Provider {
    /**
     * Returns the factory's config dispatcher after passing it through NullChecks.checkNotNull.
     */
    public static TaskDispatcher provideConfig() {
        return NullChecks.checkNotNull(AsyncModule.ProviderFactory.configDispatcher());
    }
}
