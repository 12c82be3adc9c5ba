package com.alsazo.account;

public interface SessionListener {
    void onSessionResult(AuthResult<User> result);
}
