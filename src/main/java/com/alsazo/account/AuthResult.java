package com.alsazo.account;

/**
 * The outcome of a sign-in service call: its data, or the error it answered with.
 */
public class AuthResult<T> {
    private final T data;
    private final AuthError error;

    public AuthResult(T data, AuthError error) {
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public AuthError getError() {
        return error;
    }
}
