package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): MediaPlayer chooses the tracks itself, so the parameters are only kept. */
public class DefaultTrackSelector {
    private ParametersBuilder parameters;

    public DefaultTrackSelector(Context context) {
    }

    public void setParameters(ParametersBuilder parameters) {
        this.parameters = parameters;
    }

    public static class ParametersBuilder {
        public boolean forceHighestSupportedBitrate;

        public ParametersBuilder(Context context) {
        }

        public ParametersBuilder setForceHighestSupportedBitrate(boolean force) {
            forceHighestSupportedBitrate = force;
            return this;
        }
    }
}
