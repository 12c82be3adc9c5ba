package com.valsalor.dvsdk;

public class DVException extends RuntimeException {
    public DVException(String message) {
        super(message);
    }
}
