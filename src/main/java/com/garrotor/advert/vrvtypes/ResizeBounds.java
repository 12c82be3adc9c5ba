package com.garrotor.advert.vrvtypes;

/**
 * The size, in dp, an MRAID ad asks to be resized to.
 */
public class ResizeBounds {

    private final int width;
    private final int height;

    public ResizeBounds(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
