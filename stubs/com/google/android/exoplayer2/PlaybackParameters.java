package com.google.android.exoplayer2;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here). */
public class PlaybackParameters {
}
