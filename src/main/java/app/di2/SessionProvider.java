package app.di2;

import app.async.TaskScope;
import app.checks.NullChecks;
import app.inject.Provider;

public final class SessionProvider implements Provider {
    /**
     * Returns the factory's session scope after passing it through NullChecks.checkNotNull.
     */
    public static TaskScope provideSession() {
        return NullChecks.checkNotNull(AsyncModule.ProviderFactory.sessionScope());
    }
}
