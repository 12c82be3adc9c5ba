/*
 * Lists registration choices: one e-mail button plus a button for each social provider that a
 * SocialRegisterPresenter adds through addSocialButton. A social tap passes the provider stored in
 * the button's tag to the presenter. The e-mail button, or a presenter call to
 * openEmailWithProfile, starts AlsaZoRegisterEmailActivity for a result. When that screen returns
 * RESULT_OK, a fresh session is requested and fed into handleRegisterResult, the same path the
 * presenter's onRegisterResult uses. Both routes therefore complete registration through
 * AccountManager and then either finish or show the error.
 */
package com.alsazo.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.news.R;
import com.alsazo.account.view.SocialButton;

public class AlsaZoRegisterActivity extends Activity implements SocialRegisterPresenter.SocialRegisterView {

    private LinearLayout        socialContainer;
    private SocialButton        emailButton;
    private Toolbar             toolbar;
    private SocialRegisterPresenter presenter;

    /**
     * One listener serves every social button and reads the provider back from the view tag, so
     * each button must carry a SocialProvider tag, as addSocialButton sets.
     */
    private View.OnClickListener socialClickListener = new View.OnClickListener(){
        @Override public void onClick(View view) {
            SocialProvider provider = (SocialProvider) view.getTag();
            presenter.onProviderSelected(AlsaZoRegisterActivity.this, provider);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.alsazo.account.AlsaZoRegisterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trinity_mirror_activity_register);
        // bindViews runs before initPresenter, so socialContainer already refers to its view by
        // the time the presenter holds this activity and can ask for buttons.
        bindViews();
        initPresenter();
        setListeners();
    }

    private void initPresenter() {
        presenter = new SocialRegisterPresenter(this);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                    int[] grantResults) {
        // Lets the Gigya SDK handle the results of permissions it requested
        if (com.gigya.socialize.android.GSAPI.getInstance().handleAndroidPermissionsResult(requestCode, permissions, grantResults)){

        }
    }

    private void bindViews() {
        emailButton = (SocialButton) findViewById(R.id.bt_trinity_mirror_register_email);
        socialContainer = (LinearLayout) findViewById(R.id.ll_trinity_mirror_register_social);
        toolbar = (Toolbar) findViewById(R.id.bar_trinity_mirror_register_toolbar);
    }

    private void setListeners() {
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openEmailRegistration();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context){
        Intent intent = new Intent(context, AlsaZoRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override public void addSocialButton(SocialProvider provider) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Passing socialContainer with attachToRoot false gives the button the container's layout
        // params while returning the button itself; with true, inflate would return the container
        // and the cast would fail. The button is attached by addView below.
        SocialButton button = (SocialButton) inflater.inflate(R.layout.trinity_mirror_button_social_def, socialContainer, false);
        button.setText(provider.getLabel());
        button.setIcon(provider.getIconRes());
        // Label, icon and background colour all come from the provider's resource ids, so each
        // provider needs all three defined.
        button.setBackgroundColor(getResources().getColor(provider.getColorRes()));
        button.setTag(provider);
        button.setOnClickListener(socialClickListener);
        socialContainer.addView(button);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2: the e-mail registration screen finished successfully
        if (requestCode == 2 && resultCode == RESULT_OK){
            // The registration screen returns no data here, so the user is read back by requesting
            // the current session.
            AccountManager.getInstance().requestSession(new SessionListener() {
                @Override public void onSessionResult(AuthResult<User> result) {
                    handleRegisterResult(result);
                }
            });
        }
    }

    private void handleRegisterResult(AuthResult<User> result) {
        // completeRegistration is called with every result, failed ones included, before the
        // outcome decides between closing the screen and showing the error.
        AccountManager.getInstance().completeRegistration(result);
        if (result.isSuccess()) {
            finish();
        } else {
            showError(result.getError());
        }
    }

    @Override public void onRegisterResult(AuthResult<User> result) {
        handleRegisterResult(result);
    }

    @Override public void showError(AuthError error) {
        ErrorDisplay.show(error, socialContainer, this);
    }

    @Override public void openEmailWithProfile(User user) {
        AlsaZoRegisterEmailActivity.startForResultWithProfile(this, user);
    }

    @Override public void showLoading() {
        LoadingDialog.show(this, R.string.trinity_mirror_register);
    }

    @Override public void hideLoading() {
        LoadingDialog.dismiss();
    }

    private void openEmailRegistration() {
        AlsaZoRegisterEmailActivity.start(this);
    }

    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.alsazo.account.AlsaZoRegisterActivity");
        super.onResume();
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.alsazo.account.AlsaZoRegisterActivity");
        super.onStart();
    }
}
