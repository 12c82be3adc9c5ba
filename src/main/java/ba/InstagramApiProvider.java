package ba;

import com.jaltevio.data.news.remote.InstagramApi;

import com.squareup.moshi.Moshi;

import cj.Providers;
import cl.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds InstagramApi from the shared HTTP client and Moshi, so it uses the same client setup.
 */
public final class InstagramApiProvider implements Provider {
    public static InstagramApi provide(OkHttpClient okHttpClient, Moshi moshi) {
        return Providers.of(InstagramModule.INSTANCE.provideInstagramApi(okHttpClient, moshi));
    }
}
