package app.di2;

import android.content.Context;

import app.appinfo.AppInfo;
import app.checks.NullChecks;
import app.config.FlavorConfig;
import app.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Provider {
    /**
     * Builds the client from the given context, app info and flavor config, and checks the result
     * with NullChecks.checkNotNull.
     */
    public static OkHttpClient provideHttpClient(Context context, AppInfo appInfo, FlavorConfig flavorConfig) {
        return NullChecks.checkNotNull(ClientModule.InstagramFactory.httpClient(context, appInfo, flavorConfig));
    }
}
