package tv.melsadex.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClient {

    private OkHttpClient client = new OkHttpClient();

    public void setTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().callTimeout(timeout, unit).build();
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(client.newCall(request.request));
    }
}
