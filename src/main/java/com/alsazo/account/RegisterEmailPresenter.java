package com.alsazo.account;

import android.os.Bundle;

import com.alsazo.account.callback.RegisterCallback;
import com.jaltevio.news.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks the registration form (every field is required) and registers the account with the
 * sign-in service.
 */
public class RegisterEmailPresenter {

    public interface RegisterEmailView {
        void showFormSections(List<FormSection> sections);

        void showErrors(Map<String, FieldError> errors);

        void reloadForm();

        void showFieldValues(Map<String, FormField> values);

        void setTitle(int resId);

        void showTitle(int resId);

        void showLoading();

        void hideLoading();

        void onRegisterSuccess();

        void refreshForm();

        void showError(AuthError error);

        void finishWithResult();
    }

    /** Form keys and the sign-in service's profile names for them. */
    private static final String[][] FIELDS = {
            {"name", "firstName"}, {"last_name", "lastName"}, {"email", "email"},
            {"nickname", "nickname"}, {"password", "password"}};
    private static final int[] LABELS = {R.string.trinity_mirror_first_name, R.string.trinity_mirror_last_name,
            R.string.trinity_mirror_email, R.string.trinity_mirror_nickname, R.string.trinity_mirror_password};

    private final RegisterEmailView view;
    private List<FormField> fields;
    private AuthResult<User> registration;

    public RegisterEmailPresenter(RegisterEmailView view) {
        this.view = view;
        FormField[] form = new FormField[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            form[i] = new FormField(FIELDS[i][0], LABELS[i], "");
        }
        fields = Arrays.asList(form);
        view.showFormSections(Collections.singletonList(new FormSection(fields)));
        view.showTitle(R.string.trinity_mirror_register);
    }

    public void setInitialValues(Bundle profile) {
        if (profile != null) {
            Map<String, FormField> values = new HashMap<>();
            for (FormField field : fields) {
                values.put(field.getKey(), new FormField(field.getKey(), field.getLabelRes(), profile.getString(field.getKey(), "")));
            }
            view.showFieldValues(values);
        }
    }

    public void onFieldsChanged(List<FormField> fields) {
        this.fields = fields;
    }

    public void onContinue() {
        submitForm(fields);
    }

    public void submitForm(List<FormField> fields) {
        Map<String, FieldError> errors = new HashMap<>();
        Map<String, String> profile = new LinkedHashMap<>();
        for (int i = 0; i < fields.size(); i++) {
            FormField field = fields.get(i);
            if (field.getValue().isEmpty()) {
                errors.put(field.getKey(), new FieldError(R.string.trinity_mirror_field_required));
            }
            profile.put(FIELDS[i][1], field.getValue());
        }
        view.showErrors(errors);
        if (!errors.isEmpty()) {
            return;
        }
        view.showLoading();
        AccountManager.getInstance().register(profile, new RegisterCallback() {
            @Override public void onResult(AuthResult<User> result) {
                view.hideLoading();
                if (result.isSuccess()) {
                    registration = result;
                    view.onRegisterSuccess();
                } else {
                    view.showError(result.getError());
                }
            }
        });
    }

    /** The screen saves the session itself, and reports the registration to the screen that opened it. */
    public void onRegistered() {
        AccountManager.getInstance().completeRegistration(registration);
        view.finishWithResult();
    }
}
