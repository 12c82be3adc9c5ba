package com.alsazo.account;

/**
 * A field's validation error, as a string resource.
 */
public class FieldError {
    private final int messageRes;

    public FieldError(int messageRes) {
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
