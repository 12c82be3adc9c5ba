/*
 * An onboarding step that asks for fine location permission. If the permission is already granted,
 * onCreate continues the flow right away and never shows a layout. Otherwise it shows the
 * onboarding layout, with a blurred background on tablets, and places a PermissionFragment in it.
 * The permission request result, like the already-granted case, goes through
 * onLocationPermissionResult. That method reports the result to the GeoWave SDK, records
 * onboarding and the location prompt in AppPreferences, then starts MainActivity and finishes.
 */
package com.solrodor.news.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.main.ui.MainActivity;
import com.solrodor.library.AppDebug;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.news.R;
import com.solrodor.news.ui.fragment.PermissionFragment;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.DeviceUtils;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;
import timber.log.Timber;

public class LocationPermissionActivity extends BaseActivity {

    private static final String TAG = LocationPermissionActivity.class.getSimpleName();

    @BindView(R.id.activity_onboarding_background)
    FrameLayout backgroundView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.LocationPermissionActivity");
        // When permission is already granted, no content view is set and views are not bound, so
        // backgroundView stays unbound on that path.
        super.onCreate(savedInstanceState);
        // Check for location permission
        if (hasLocationPermission()) {
            Timber.d("We already have location permission, no need to show this screen.");
            // We already have Location Permission, no need to prompt the user.
            onLocationPermissionResult(true);
        } else {
            setContentView(R.layout.activity_onboarding);
            ButterKnife.bind(this);

            // Display the backgroundImage on Tablets
            if (DeviceUtils.isTablet(getResources())) {
                setupBackgroundImage();
            }

            // replace with the TAG keeps at most one PermissionFragment in the container.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_main_content_FrameLayout, PermissionFragment.newInstance(), TAG)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public int getBackgroundImageRes() {
        return R.drawable.location_permission_img;
    }


    /**
     * Public entry point for starting the permission request.
     */
    public void onEnableLocationClicked() {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        // The subscription is added to the base activity's subscriptions, and the granted or
        // denied Boolean feeds the same continuation as the already-granted path.
        this.getSubscriptions().add(rxPermissions.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean pBoolean) {
                        onLocationPermissionResult(pBoolean);
                    }
                }));
    }
    /**
     * Continues the flow after the permission result by remembering it and starting the main activity.
     * @param permissionGranted Indicates the App level permission, either the user granted it or not.
     */
    public void onLocationPermissionResult(final Boolean permissionGranted) {
        // The order matters: preferences are written before launchMainActivity finishes this
        // activity. A denied permission still completes onboarding and marks the prompt as shown.
        updateGeoWaveSdk(permissionGranted);
        markOnboardingComplete();
        markLocationPrompted();
        launchMainActivity();
    }

    /**
     * Updates the GeoWave SDK with the permission status.
     */
    private void updateGeoWaveSdk(Boolean permissionGranted) {
        // Unboxing here requires permissionGranted to be non-null; each branch makes a different
        // SDK call.
        if (permissionGranted) {
            com.calrario.geowavesdk.c_2.a();
        } else {
            com.calrario.geowavesdk.c_2.b();
        }
    }

    /**
     * Mark the user as having completed the onboarding.
     */
    private void markOnboardingComplete() {
        final AppPreferences prefs = new AppPreferences(this);
        // Writes to preferences and AppDebug only on the first completion; later calls leave both
        // unchanged.
        if (!prefs.isOnboardingComplete()) {
            prefs.setOnboardingComplete(true);
            AppDebug.setOnboardingComplete(true);
        }
    }

    /**
     * Mark the location prompt as shown.
     */
    private void markLocationPrompted() {
        new AppPreferences(this).setLocationPrompted();
    }

    /**
     * Start the {@link MainActivity}
     */
    public void launchMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private boolean hasLocationPermission() {
        // Uses the application context; the result is true only for PERMISSION_GRANTED.
        final int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return (permissionState == PackageManager.PERMISSION_GRANTED);
    }

    private void setupBackgroundImage() {
        final ImageView imageView = OnBoardingActivity.createBackgroundView(this);
        // Index 0 puts the image behind the views already in the frame, such as the fragment
        // container.
        backgroundView.addView(imageView, 0);
        Picasso.with(this)
                .load(getBackgroundImageRes())
                .transform(new BlurTransformation())
                .placeholder(R.color.placeholder_color)
                .into(imageView);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.LocationPermissionActivity");
        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.LocationPermissionActivity");
        super.onStart();

    }
}
