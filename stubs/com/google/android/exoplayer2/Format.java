package com.google.android.exoplayer2;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): a track's format. */
public class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
