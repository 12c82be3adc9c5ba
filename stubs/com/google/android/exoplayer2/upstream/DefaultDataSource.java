package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): the data source of a media source. */
public class DefaultDataSource {
    public static class Factory {
        public final DefaultHttpDataSource.Factory httpFactory;

        public Factory(Context context, DefaultHttpDataSource.Factory httpFactory) {
            this.httpFactory = httpFactory;
        }
    }
}
