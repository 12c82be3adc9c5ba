package tv.melsadex.network;

/** Makes the SDK's HTTP clients and requests (over OkHttp). */
public class HttpClientFactory {

    public HttpClient createClient() {
        return new HttpClient();
    }

    public HttpRequest.Builder newRequestBuilder() {
        return new HttpRequest.Builder();
    }
}
