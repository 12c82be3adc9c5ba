package ba;

import com.squareup.moshi.Moshi;

import cj.Providers;
import cl.Provider;

/**
 * Supplies the Moshi instance built by NewsModule, passed through Providers.of.
 */
public final class MoshiProvider implements Provider {
    public static Moshi provide() {
        return Providers.of(NewsModule.INSTANCE.provideMoshi());
    }
}
