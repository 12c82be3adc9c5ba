package com.alsazo.account.callback;

import com.alsazo.account.AuthResult;
import com.alsazo.account.User;

public interface RegisterCallback {
    void onResult(AuthResult<User> result);
}
