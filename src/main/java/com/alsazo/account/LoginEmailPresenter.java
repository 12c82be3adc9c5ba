package com.alsazo.account;

import android.app.Activity;

import com.alsazo.account.callback.LoginCallback;

/**
 * Signs in with e-mail and password through the AccountManager.
 */
public class LoginEmailPresenter {

    public interface LoginEmailView {
        void onLoginSuccess();

        void showError(AuthError error);

        void showLoading();

        void hideLoading();
    }

    private final LoginEmailView view;

    public LoginEmailPresenter(LoginEmailView view) {
        this.view = view;
    }

    public void login(String email, String password, Activity activity) {
        view.showLoading();
        AccountManager.getInstance().login(email, password, new LoginCallback() {
            @Override public void onResult(AuthResult<User> result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    view.onLoginSuccess();
                } else {
                    view.showError(result.getError());
                }
            }
        });
    }
}
