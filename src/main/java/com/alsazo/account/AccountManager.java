package com.alsazo.account;

import com.alsazo.account.callback.LoginCallback;
import com.alsazo.account.callback.RegisterCallback;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSObject;
import com.gigya.socialize.android.GSResponse;
import com.gigya.socialize.android.GSResponseListener;

import java.util.Map;

/**
 * The account session, kept through the Gigya sign-in service.
 */
public class AccountManager {
    private static AccountManager instance;
    private AuthResult<User> session;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public boolean hasSession() {
        return session != null && session.isSuccess();
    }

    public AuthResult<User> getSession() {
        return session;
    }

    public void saveSession(AuthResult<User> result) {
        session = result;
    }

    public void completeRegistration(AuthResult<User> result) {
        saveSession(result);
    }

    public void requestSession(final SessionListener listener) {
        send("accounts.getAccountInfo", new GSObject(), new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                listener.onSessionResult(result);
            }
        });
    }

    /** Gigya's own sign-in screens. */
    public void login(final LoginCallback callback) {
        GSAPI.getInstance().showLoginUI(new GSObject(), listener(new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                callback.onResult(result);
            }
        }), null);
    }

    /** Gigya's sign-in screen for one social provider. */
    public void login(String provider, final LoginCallback callback) {
        GSObject params = new GSObject();
        params.put("enabledProviders", provider);
        GSAPI.getInstance().showLoginUI(params, listener(new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                callback.onResult(result);
            }
        }), null);
    }

    public void login(String email, String password, final LoginCallback callback) {
        GSObject params = new GSObject();
        params.put("loginID", email);
        params.put("password", password);
        send("accounts.login", params, new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                saveSession(result);
                callback.onResult(result);
            }
        });
    }

    /** Gigya's own registration screens. */
    public void register(final RegisterCallback callback) {
        GSObject params = new GSObject();
        params.put("screenSet", "registration");
        GSAPI.getInstance().showLoginUI(params, listener(new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                callback.onResult(result);
            }
        }), null);
    }

    public void register(Map<String, String> profile, final RegisterCallback callback) {
        GSObject params = new GSObject();
        for (Map.Entry<String, String> value : profile.entrySet()) {
            params.put(value.getKey(), value.getValue());
        }
        send("accounts.register", params, new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                callback.onResult(result);
            }
        });
    }

    public void resetPassword(String email, final SessionListener listener) {
        GSObject params = new GSObject();
        params.put("loginID", email);
        send("accounts.resetPassword", params, new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
                listener.onSessionResult(result);
            }
        });
    }

    public void logout() {
        session = null;
        send("accounts.logout", new GSObject(), new ResultListener() {
            @Override public void onResult(AuthResult<User> result) {
            }
        });
    }

    private interface ResultListener {
        void onResult(AuthResult<User> result);
    }

    private void send(String method, GSObject params, ResultListener resultListener) {
        GSAPI.getInstance().sendRequest(method, params, listener(resultListener), null);
    }

    private GSResponseListener listener(final ResultListener resultListener) {
        return new GSResponseListener() {
            @Override public void onGSResponse(String method, GSResponse response, Object context) {
                if (response.getErrorCode() == 0) {
                    GSObject profile = response.getData().getObject("profile");
                    resultListener.onResult(new AuthResult<>(profile == null ? null : new User(profile), null));
                } else {
                    resultListener.onResult(new AuthResult<User>(null,
                            new AuthError(response.getErrorCode(), response.getErrorMessage())));
                }
            }
        };
    }
}
