package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): what a player plays. */
public interface MediaSource {
    MediaItem getMediaItem();
}
