package com.jwplayer.pub.api.media.adaptive;

// Stand-in for JW Player's QualityLevel (the JW SDK is not served): a rendition's label, bitrate and
// size, the members that converters.QualityLevelConverter reads.

public class QualityLevel {

    private final String label;
    private final int bitrate;
    private final int width;
    private final int height;

    public QualityLevel(String label, int bitrate, int width, int height) {
        this.label = label;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
