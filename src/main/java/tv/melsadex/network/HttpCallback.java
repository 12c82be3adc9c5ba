package tv.melsadex.network;

public interface HttpCallback {
    void onFailure(HttpCall call, Exception e);

    void onResponse(HttpCall call, HttpResponse response);
}
