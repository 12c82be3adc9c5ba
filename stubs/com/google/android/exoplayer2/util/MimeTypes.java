package com.google.android.exoplayer2.util;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here). */
public final class MimeTypes {
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
