package com.google.android.exoplayer2.upstream;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): the HTTP settings of a media source. */
public class DefaultHttpDataSource {
    public static class Factory {
        public String userAgent;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
