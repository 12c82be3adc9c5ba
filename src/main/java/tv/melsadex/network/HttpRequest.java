package tv.melsadex.network;

import okhttp3.Request;

public class HttpRequest {

    final Request request;

    private HttpRequest(Request request) {
        this.request = request;
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        /** @throws IllegalArgumentException when the URL is not an http or https URL */
        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
