package com.google.android.exoplayer2.trackselection;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): the tracks chosen (MediaPlayer chooses them itself). */
public class TrackSelectionArray {
}
