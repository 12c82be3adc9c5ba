package com.alsazo.account;

import android.app.Activity;

import com.alsazo.account.callback.LoginCallback;

/**
 * Registers through a social provider's sign-in screen; a profile that comes without an e-mail
 * goes on to the e-mail registration form.
 */
public class SocialRegisterPresenter {

    public interface SocialRegisterView {
        void addSocialButton(SocialProvider provider);

        void onRegisterResult(AuthResult<User> result);

        void showError(AuthError error);

        void openEmailWithProfile(User user);

        void showLoading();

        void hideLoading();
    }

    private final SocialRegisterView view;

    public SocialRegisterPresenter(SocialRegisterView view) {
        this.view = view;
        for (SocialProvider provider : SocialProvider.values()) {
            view.addSocialButton(provider);
        }
    }

    public void onProviderSelected(Activity activity, SocialProvider provider) {
        view.showLoading();
        AccountManager.getInstance().login(provider.getName(), new LoginCallback() {
            @Override public void onResult(AuthResult<User> result) {
                view.hideLoading();
                if (!result.isSuccess()) {
                    view.showError(result.getError());
                } else if (result.getData().getEmail() == null) {
                    view.openEmailWithProfile(result.getData());
                } else {
                    view.onRegisterResult(result);
                }
            }
        });
    }
}
