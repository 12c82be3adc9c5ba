/*
 * A one-time intro screen: a single okay button and the back key both record that the intro was
 * shown. After that, the screen either starts MainActivity as a first opening or simply finishes,
 * depending on whether the location prompt has already happened. On tablets, a blurred background
 * image is loaded with Picasso.
 */
package com.solrodor.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.main.ui.MainActivity;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.R;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.DeviceUtils;
import com.squareup.picasso.Picasso;

public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.IntroActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        ImageView imageView = (ImageView) findViewById(R.id.intro_blurred_background);
        // Phones skip the background, so the image view keeps whatever the layout gives it.
        if(DeviceUtils.isTablet(getResources())) {
            Picasso.with(this)
                    .load(R.drawable.location_permission_img)
                    .transform(new BlurTransformation())
                    .placeholder(R.color.placeholder_color)
                    .into(imageView);
        }
    }

    /**
     * Handles the okay button and the back button on the intro screen.
     */
    @OnClick(R.id.intro_okay_Button)
    void introFinished() {
        // The intro is marked as shown before branching, so it is recorded on either path.
        final AppPreferences prefs = new AppPreferences(this);
        prefs.setIntroShown();
        // If location has not been prompted yet, MainActivity is started as a first opening.
        // Otherwise the activity only finishes and returns to whatever launched it.
        if (!prefs.isLocationPrompted()) {
            startMainActivity();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same path as the okay button, so leaving this screen always records the
        // intro as shown.
        introFinished();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // setFlags replaces any existing flags, so the no-animation flag is the only one set. The
        // first_opening extra tells MainActivity this is a first launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("first_opening", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.IntroActivity");
        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.IntroActivity");
        super.onStart();

    }
}
