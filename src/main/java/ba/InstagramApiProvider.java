package ba;

import app.di.InstagramModule;
import com.jaltevio.data.news.remote.InstagramApi;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Builds InstagramApi from the shared HTTP client and Moshi, so it uses the same client setup.
 */
public final class InstagramApiProvider {
    public static InstagramApi provide(OkHttpClient okHttpClient, Moshi moshi, String baseUrl) {
        return Preconditions.checkNotNullFromProvides(InstagramModule.INSTANCE.provideInstagramApi(okHttpClient, moshi, baseUrl));
    }
}
