package com.google.android.exoplayer2;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): a playback error, with MediaPlayer's error code. */
public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
