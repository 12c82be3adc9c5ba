package com.google.android.exoplayer2.source;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): a media's tracks. */
public class TrackGroupArray {
    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
