package tv.melsadex.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCall {

    private final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    /** Sends the request on OkHttp's threads, and tells the callback there what came of it. */
    public void enqueue(final HttpCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                callback.onResponse(HttpCall.this, new HttpResponse(response));
            }
        });
    }
}
