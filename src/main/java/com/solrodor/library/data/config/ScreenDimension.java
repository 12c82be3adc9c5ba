/*
 * Gson-mapped width and height pair with getters only; each field stays 0 when the JSON leaves it
 * out.
 */
package com.solrodor.library.data.config;

import com.google.gson.annotations.SerializedName;

public class ScreenDimension {

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
