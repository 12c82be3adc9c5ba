/*
 * Builds the OkHttpClient from the context, app info and flavor config through ClientModule's
 * factory method httpClient, and Preconditions.checkNotNullFromProvides throws on a null result.
 */
package app.di2;

import android.content.Context;

import com.solrodor.library.utils.AppInfo;
import dagger.internal.Preconditions;
import flavor.FlavorConfig;

import okhttp3.OkHttpClient;

public final class HttpClientProvider {
    public static OkHttpClient provideHttpClient(Context context, AppInfo appInfo, FlavorConfig flavorConfig) {
        return Preconditions.checkNotNullFromProvides(ClientModule.InstagramFactory.httpClient(context, appInfo, flavorConfig));
    }
}
