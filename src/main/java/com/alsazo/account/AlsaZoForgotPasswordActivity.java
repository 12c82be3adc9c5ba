package com.alsazo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.jaltevio.news.R;

/**
 * Asks the sign-in service to send a password reset to the e-mail given.
 */
public class AlsaZoForgotPasswordActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trinity_mirror_activity_forgot_password);
        final TextInputLayout emailLayout = (TextInputLayout) findViewById(R.id.ev_trinity_mirror_forgot_email);
        findViewById(R.id.bt_trinity_mirror_forgot_send).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                AccountManager.getInstance().resetPassword(emailLayout.getEditText().getText().toString(), new SessionListener() {
                    @Override public void onSessionResult(AuthResult<User> result) {
                        if (result.isSuccess()) {
                            finish();
                        } else {
                            ErrorDisplay.show(result.getError(), v, AlsaZoForgotPasswordActivity.this);
                        }
                    }
                });
            }
        });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlsaZoForgotPasswordActivity.class));
    }
}
