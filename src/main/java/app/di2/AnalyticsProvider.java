package app.di2;

import app.checks.NullChecks;
import app.inject.Provider;
import app.logging.CrashlyticsLogger;

public final class AnalyticsProvider implements Provider {
    /**
     * Returns the factory's logger after passing it through NullChecks.checkNotNull.
     */
    public static CrashlyticsLogger provideAnalytics() {
        return NullChecks.checkNotNull(ClientModule.InstagramFactory.logger());
    }
}
