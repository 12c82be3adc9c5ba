package com.google.android.exoplayer2.video;

/** Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): a video's size. */
public class VideoSize {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
