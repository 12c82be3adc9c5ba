/*
 * Collects an e-mail address and password and hands them to a LoginEmailPresenter, which is built
 * with this activity as its view. The view callbacks at the end of the class show or hide a
 * loading dialog, show an auth error anchored to the root layout, or close the screen with
 * RESULT_OK once login succeeds. The screen is opened with startActivityForResult, so the caller
 * learns the outcome through onActivityResult with request code 1. Leaving by the toolbar's
 * navigation button finishes without setting a result, which the platform reports as
 * RESULT_CANCELED.
 */
package com.alsazo.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.news.R;
import com.alsazo.account.view.SocialButton;

public class AlsaZoLoginEmailActivity extends Activity implements LoginEmailPresenter.LoginEmailView {

    private TextInputLayout emailLayout, passwordLayout;
    private SocialButton     loginButton;
    private Button           forgotPasswordButton;
    private Toolbar          toolbar;
    private View             rootView;
    private LoginEmailPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override records its Firebase Performance start-up time before calling
        // super, passing the fully qualified class name as the activity label.
        AppStartTrace.setLauncherActivityOnCreateTime("com.alsazo.account.AlsaZoLoginEmailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trinity_mirror_activity_login_email);
        initPresenter();
        bindViews();
        setListeners();
    }

    private void initPresenter() {
        presenter = new LoginEmailPresenter(this);
    }

    private void bindViews() {
        rootView = findViewById(R.id.ll_trinity_mirror_login_email_root);
        forgotPasswordButton = (Button) findViewById(R.id.bt_trinity_mirror_login_email_forgot);
        loginButton = (SocialButton) findViewById(R.id.bt_trinity_mirror_login_email_login);
        emailLayout = (TextInputLayout)findViewById(R.id.ev_trinity_mirror_login_email);
        passwordLayout = (TextInputLayout)findViewById(R.id.ev_trinity_mirror_login_password);
        toolbar = (Toolbar) findViewById(R.id.bar_trinity_mirror_login_email_toolbar);
    }

    private void setListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both fields are read when the button is pressed, not cached, so whatever is
                // typed at that moment goes to the presenter, and an empty field arrives as an
                // empty string.
                String email = emailLayout.getEditText().getText().toString();
                String password = passwordLayout.getEditText().getText().toString();
                presenter.login(email, password, AlsaZoLoginEmailActivity.this);
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Forgot password opens on top of this screen, which stays in the back stack
                // underneath it.
                AlsaZoForgotPasswordActivity.start(AlsaZoLoginEmailActivity.this);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AlsaZoLoginEmailActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override public void onLoginSuccess() {
        // RESULT_OK must be set before finish so that the calling activity receives it in
        // onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    @Override public void showError(AuthError error) {
        ErrorDisplay.show(error, rootView, this);
    }

    @Override public void showLoading() {
        LoadingDialog.show(this, R.string.trinity_mirror_login);
    }

    @Override public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.alsazo.account.AlsaZoLoginEmailActivity");
        super.onResume();
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.alsazo.account.AlsaZoLoginEmailActivity");
        super.onStart();
    }
}
