package app.di2;

import dagger.internal.Preconditions;
import logging.CrashlyticsLogger;

public final class AnalyticsProvider {
    /**
     * Returns the factory's logger after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static CrashlyticsLogger provideAnalytics() {
        return Preconditions.checkNotNullFromProvides(ClientModule.InstagramFactory.logger());
    }
}
