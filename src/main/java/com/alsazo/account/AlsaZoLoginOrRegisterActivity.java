/*
 * Offers the choice between logging in and registering, with both delegated to the AccountManager
 * singleton, and closes itself once an account flow returns. On every resume it checks for a
 * stored session; if one exists, it requests and saves the session and then closes, so coming back
 * here after signing in elsewhere dismisses the screen. Login failures are shown with ErrorDisplay
 * anchored to the login button, while register results close the screen whatever their outcome.
 */
package com.alsazo.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.news.R;
import com.alsazo.account.callback.LoginCallback;
import com.alsazo.account.callback.RegisterCallback;
import com.alsazo.account.view.SocialButton;

public class AlsaZoLoginOrRegisterActivity extends Activity {


    private Toolbar     toolbar;
    private SocialButton loginButton;
    private SocialButton registerButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-up timing mark for each lifecycle step is set before super, using the class
        // name as its label.
        AppStartTrace.setLauncherActivityOnCreateTime("com.alsazo.account.AlsaZoLoginOrRegisterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trinity_mirror_activity_login_or_register);
        bindViews();
        setListeners();
    }


    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.alsazo.account.AlsaZoLoginOrRegisterActivity");
        super.onResume();
        // The check runs in onResume rather than onCreate, so it is repeated each time the user
        // returns from another screen.
        checkSession();
    }

    private void checkSession() {
        if (AccountManager.getInstance().hasSession()) {
            AccountManager.getInstance().requestSession(new SessionListener() {
                @Override public void onSessionResult(AuthResult<User> result) {
                    // The result is saved and the screen finished without checking isSuccess, so
                    // the screen closes whatever the request returns.
                    AccountManager.getInstance().saveSession(result);
                    finish();
                }
            });
        }
    }

    private void bindViews() {
        loginButton = (SocialButton) findViewById(R.id.bt_trinity_mirror_login_or_register_login);
        registerButton = (SocialButton) findViewById(R.id.bt_trinity_mirror_login_or_register_register);
        toolbar = (Toolbar) findViewById(R.id.bar_trinity_mirror_login_or_register_toolbar);
    }

    private void setListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AccountManager.getInstance().login(new LoginCallback() {
                    @Override public void onResult(AuthResult<User> result) {
                        if (result.isSuccess()) {
                            finish();
                        } else {
                            showError(result.getError());
                        }
                    }
                });
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AccountManager.getInstance().register(new RegisterCallback() {
                    @Override public void onResult(AuthResult<User> result) {
                        finish();
                    }
                });
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    public void showError(AuthError error) {
        // The login button serves as the anchor view for the error display, which is the only
        // anchor this screen uses.
        ErrorDisplay.show(error, loginButton, this);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, AlsaZoLoginOrRegisterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context such as the
        // application context, which the platform otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.alsazo.account.AlsaZoLoginOrRegisterActivity");
        super.onStart();
    }
}
