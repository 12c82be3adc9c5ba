package com.garrotor.advert;

/**
 * One advert the Verve server returned: its markup and the size it was made for.
 */
public class Ad {

    private final String html;
    private final int width;
    private final int height;

    Ad(String html, int width, int height) {
        this.html = html;
        this.width = width;
        this.height = height;
    }

    public String getHtml() {
        return html;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
