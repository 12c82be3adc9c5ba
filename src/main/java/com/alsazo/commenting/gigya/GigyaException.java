/*
 * Checked exception that stores an integer error code and message in final fields.
 */
package com.alsazo.commenting.gigya;

public class GigyaException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public GigyaException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
