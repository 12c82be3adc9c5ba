package app.di2;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class SessionProvider {
    /**
     * Returns the factory's session scope after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineScope provideSession() {
        return Preconditions.checkNotNullFromProvides(AsyncModule.ProviderFactory.sessionScope());
    }
}
