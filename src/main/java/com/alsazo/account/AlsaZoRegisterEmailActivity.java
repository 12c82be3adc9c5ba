/*
 * Hosts a RegisterEmailFragment that renders the e-mail registration form and passes its edits and
 * continue taps to a RegisterEmailPresenter; this activity acts both as the presenter's view and
 * as the fragment's form view. The presenter drives the form through the view methods: sections,
 * field values, errors, titles, loading state, and reloads that swap in a fresh fragment. Back and
 * toolbar navigation do not close the screen; they submit the current fields and leave the outcome
 * to the presenter. Optional profile values travel in a Bundle extra, and finishWithResult returns
 * RESULT_OK to a caller that used request code 2.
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

import java.util.List;
import java.util.Map;

public class AlsaZoRegisterEmailActivity extends Activity
        implements RegisterEmailPresenter.RegisterEmailView, RegisterEmailFormView {

    private Toolbar toolbar;
    private RegisterEmailFragment registerFragment;

    private RegisterEmailPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.alsazo.account.AlsaZoRegisterEmailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trinity_mirror_activity_register_email);
        // The fragment is created and its transaction committed before the presenter exists.
        // Commit is asynchronous, so the fragment's view is attached later, after onCreate has
        // carried on.
        showRegisterFragment();
        bindViews();
        setListeners();
        initPresenterFromIntent();
    }


    private void bindViews(){
        toolbar = (Toolbar) findViewById(R.id.bar_trinity_mirror_register_email_toolbar);
    }

    private void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submitFormData();
            }
        });
    }

    @Override public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone never closes the screen; only
        // the finish calls in onRegisterSuccess and finishWithResult do.
        submitFormData();
    }

    private void submitFormData() {
        final List<FormField> fields = registerFragment.getFields();
        presenter.submitForm(fields);
    }

    private void showRegisterFragment(){
        // Each call builds a new fragment and replaces the previous one in the container, so any
        // state the old fragment held is dropped unless the presenter pushes values again through
        // showFieldValues.
        registerFragment = createRegisterFragment();
        // The four animation arguments are, in order, enter, exit, pop-enter and pop-exit.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.trinity_mirror_slide_in,
                        R.anim.trinity_mirror_slide_out,
                        R.anim.trinity_mirror_slide_in,
                        R.anim.trinity_mirror_slide_out)
                .replace(R.id.ll_trinity_mirror_register_container, registerFragment)
                .commit();
    }


    private RegisterEmailFragment createRegisterFragment() {
        RegisterEmailFragment fragment = new RegisterEmailFragment();
        fragment.setFormView(this);
        return fragment;
    }

    private void initPresenterFromIntent() {
        presenter = new RegisterEmailPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getBundleExtra returns null when the activity was started without a profile, as
            // start does, so setInitialValues may receive null.
            Bundle profile = intent.getBundleExtra("com.alsaZoRegister.extraValues");
            presenter.setInitialValues(profile);
        }
    }

    public static void start(Activity activity){
        Intent intent = new Intent(activity, AlsaZoRegisterEmailActivity.class);
        // Request code 2 is what AlsaZoRegisterActivity checks for in onActivityResult.
        activity.startActivityForResult(intent, 2);
    }

    public static void startForResultWithProfile(Activity activity, User user){
        Intent intent = new Intent(activity, AlsaZoRegisterEmailActivity.class);
        putProfileExtras(user, intent);
        activity.startActivityForResult(intent, 2);
    }

    public static void startWithProfile(Context context, User user){
        Intent intent = new Intent(context, AlsaZoRegisterEmailActivity.class);
        // This screen is started with FLAG_ACTIVITY_NEW_TASK and plain startActivity, so no caller
        // receives the RESULT_OK set in finishWithResult.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putProfileExtras(user, intent);
        context.startActivity(intent);
    }

    private static void putProfileExtras(User user, Intent intent){
        // A null user adds no extra at all. The extra name must match the one read in
        // initPresenterFromIntent.
        if (user != null){
            final Bundle extraValues = new Bundle();
            extraValues.putString("name", user.getFirstName());
            extraValues.putString("last_name", user.getLastName());
            extraValues.putString("email", user.getEmail());
            extraValues.putString("nickname", user.getNickname());
            intent.putExtra("com.alsaZoRegister.extraValues", extraValues);
        }
    }

    @Override public void showFormSections(List<FormSection> sections) {
        registerFragment.setSections(sections);
    }

    @Override public void showErrors(Map<String, FieldError> errors) {
        registerFragment.showErrors(errors);
    }

    @Override public void reloadForm() {
        showRegisterFragment();
    }

    @Override public void showFieldValues(Map<String, FormField> values) {
        registerFragment.setFieldValues(values);
    }

    /**
     * Overrides Activity.setTitle(int), so title changes go to the fragment instead of the window
     * title.
     */
    @Override public void setTitle(int resId) {
        registerFragment.setTitle(resId);
    }

    @Override public void showTitle(int resId) {
        registerFragment.showTitle(resId);
    }

    @Override public void showLoading() {
        LoadingDialog.show(this, R.string.trinity_mirror_register);
    }

    @Override public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override public void onRegisterSuccess() {
        // The presenter is told first: it saves the session and reports success to the caller
        // through finishWithResult; then the screen closes.
        presenter.onRegistered();
        finish();
    }

    @Override public void refreshForm() {
        showRegisterFragment();
    }

    @Override public void showError(AuthError error) {
        ErrorDisplay.show(error, registerFragment.getView(), this);
    }

    @Override public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override public void onFieldsChanged(List<FormField> fields) {
        presenter.onFieldsChanged(fields);
    }

    @Override public void onContinue() {
        presenter.onContinue();
    }

    @Override protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.alsazo.account.AlsaZoRegisterEmailActivity");
        super.onResume();
    }

    @Override protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.alsazo.account.AlsaZoRegisterEmailActivity");
        super.onStart();
    }
}
