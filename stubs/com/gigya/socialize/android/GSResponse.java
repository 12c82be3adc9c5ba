package com.gigya.socialize.android;

/** Stands in for Gigya's GSResponse (see GSAPI): an error code (0 for success), message and data. */
public class GSResponse {
    private final int errorCode;
    private final String errorMessage;
    private final GSObject data;

    GSResponse(int errorCode, String errorMessage, GSObject data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public GSObject getData() {
        return data;
    }
}
