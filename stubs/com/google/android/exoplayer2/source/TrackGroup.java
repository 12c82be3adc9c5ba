package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): the formats of one track. */
public class TrackGroup {
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
