package com.alsazo.account.view.presenter;

import com.alsazo.account.AccountManager;
import com.alsazo.account.AuthResult;
import com.alsazo.account.SessionListener;
import com.alsazo.account.User;
import com.alsazo.account.callback.LoginCallback;

/**
 * Decides what the account view shows: the sign-in prompt or the signed-in user.
 */
public class AccessPresenter {

    public interface AccessViewContract {
        void showNotLoggedIn();

        void hideNotLoggedIn();

        void showUserInfo(AuthResult<User> userResult);

        void hideLoggedIn();

        void notifyListeners(AuthResult<User> userAuthResult);
    }

    private final AccountManager accountManager;
    private AccessViewContract view;

    public AccessPresenter(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public void attachView(AccessViewContract view) {
        this.view = view;
    }

    /** With refresh, a held session is asked of the service again. */
    public void loadUser(boolean refresh) {
        if (refresh && accountManager.hasSession()) {
            accountManager.requestSession(new SessionListener() {
                @Override public void onSessionResult(AuthResult<User> result) {
                    accountManager.saveSession(result);
                    show(result);
                }
            });
        } else {
            show(accountManager.getSession());
        }
    }

    public void onLoginClicked() {
        accountManager.login(new LoginCallback() {
            @Override public void onResult(AuthResult<User> result) {
                if (result.isSuccess()) {
                    accountManager.saveSession(result);
                }
                show(result);
                view.notifyListeners(result);
            }
        });
    }

    public void onLogoutClicked() {
        accountManager.logout();
        show(null);
    }

    private void show(AuthResult<User> result) {
        if (result != null && result.isSuccess()) {
            view.hideNotLoggedIn();
            view.showUserInfo(result);
        } else {
            view.hideLoggedIn();
            view.showNotLoggedIn();
        }
    }
}
