/*
 * Shows a swipeable full-screen pager of photos passed in the launch intent, with a "Photo N of M"
 * counter that fades in and then out. A page change or the return of the navigation bar restarts
 * that fade. A message on hideHandler switches the window into immersive mode a few seconds after
 * it gains focus, and losing focus or destruction cancels the message. Create, finish, state-save
 * and configuration events are forwarded to a transition delegate picked by transition mode, which
 * calls back through the DetailView methods.
 */
package com.solrodor.news.ui.activity.gallery;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.adapter.PhotoDetailPagerAdapter;
import com.solrodor.news.ui.view.DisableableViewPager;
import com.solrodor.news.ui.view.transition.ActivityLifecycleDelegate;
import com.solrodor.news.ui.view.transition.ArticleActionHelper;
import com.solrodor.news.ui.view.transition.DelegateFactory;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ActivityLifecycleDelegate.DetailView {

    /**
     * Three seconds. It is both the counter's fade-out start delay and the wait before the system
     * bars are hidden.
     */
    private static final long autoHideDelay = TimeUnit.SECONDS.toMillis(3);

    @BindView(R.id.activity_gallery_photo_detail_PhotosViewPager)
    DisableableViewPager photosViewPager;

    @BindView(R.id.activity_gallery_photo_counter)
    TextView counterTextView;

    private PhotoDetailPagerAdapter photoAdapter;
    private List<ImageContentType> photos;
    private View decorView;

    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;

    ActivityLifecycleDelegate lifecycleDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Records this activity's create time for Firebase Performance startup tracing before
        // super.onCreate; onStart and onResume do the same for their steps.
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.gallery.PhotoDetailActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_photo_detail);

        ButterKnife.bind(this);
        // Both animators must exist before setupSystemUiListener registers its callback, because
        // that callback starts them. Fade-out waits three seconds, then takes one second.
        fadeOutAnimator = ObjectAnimator.ofFloat(counterTextView, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(1000);
        fadeOutAnimator.setStartDelay(autoHideDelay);
        fadeInAnimator = ObjectAnimator.ofFloat(counterTextView, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(500);

        // Also assigns decorView, which hideSystemUi and showSystemUi need, so it must run before
        // any hide can fire.
        setupSystemUiListener();

        Bundle bundle = getIntent().getExtras();

        // Without extras there is no photo list, adapter or page listener, and the counter keeps
        // whatever text the layout gives it.
        if (bundle != null) {
            photos = bundle.getParcelableArrayList("photos");
            int initialPhotoPosition = bundle.getInt("position");

            counterTextView.setText(formatCounterText(initialPhotoPosition));

            photoAdapter = new PhotoDetailPagerAdapter(getSupportFragmentManager(), photos);
            photosViewPager.setAdapter(photoAdapter);
            photosViewPager.setCurrentItem(initialPhotoPosition);
            // Added after setCurrentItem, so the jump to the initial page does not reach
            // onPageSelected; the counter text for that page is set directly above.
            photosViewPager.addOnPageChangeListener(this);

            startCounterAnimations();
        }

        // Created last, once the pager and adapter exist, because the delegate works through this
        // activity's DetailView methods.
        lifecycleDelegate = DelegateFactory.create(getTransitionMode(), this);
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void finishAfterTransition() {
        lifecycleDelegate.onFinish();
        super.finishAfterTransition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleDelegate.onConfigurationChanged(newConfig);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        scheduleHide(autoHideDelay);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            scheduleHide(autoHideDelay);
        } else {
            // Dropping the pending message keeps the bars from being hidden while another window
            // has focus.
            cancelScheduledHide();
        }
    }

    /**
     * Schedules hiding the system UI in [delayMillis] milliseconds, canceling any
     * previously scheduled hide.
     */
    private void scheduleHide(long delayMillis) {
        cancelScheduledHide();
        // The what value 0 is the only message this handler uses, so removeMessages(0) clears
        // exactly these hide requests.
        hideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private void cancelScheduledHide() {
        hideHandler.removeMessages(0);
    }

    private void setupSystemUiListener() {
        decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The navigation bar is shown again: show the counter too.
                boolean visible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

                // Example: when the user swipes the bars back, HIDE_NAVIGATION is cleared, visible
                // is true, and the counter fades in again for another three seconds.
                if (visible) {
                    startCounterAnimations();
                }
            }
        });

        showSystemUi();
    }

    public void hideSystemUi() {
        // IMMERSIVE keeps the bars hidden through ordinary touches until the user swipes from an
        // edge; the LAYOUT flags keep content laid out as if the bars were absent, so it does not
        // shift.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public void showSystemUi() {
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the system bars.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public View getDecorView2() {
        return decorView;
    }

    /**
     * Fade-in runs at once over 500 ms while fade-out waits three seconds, so the counter is fully
     * visible at 0.5 s, stays until 3 s and is gone at 4 s. Calling this again restarts that
     * timeline.
     */
    private void startCounterAnimations() {
        fadeInAnimator.start();
        fadeOutAnimator.start();
    }

    /**
     * Example: an offset of 1.5 disables paging and hides the counter; 1.0 or less enables paging
     * and shows it.
     */
    public void updateForSlideOffset(float slideOffset) {
        if (slideOffset > 1.0) {
            photosViewPager.setEnabled(false);
            counterTextView.setVisibility(View.GONE);
        } else {
            photosViewPager.setEnabled(true);
            counterTextView.setVisibility(View.VISIBLE);
        }
    }

    // ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        counterTextView.setText(formatCounterText(position));
        startCounterAnimations();
    }

    /**
     * Position is zero-based, so position 2 with five photos gives "Photo 3 of 5". The UK locale
     * fixes the digit format whatever the device language. Needs photos, which is set only when
     * the intent had extras.
     */
    public String formatCounterText(int position) {
        return String.format(Locale.UK, "Photo %1$d of %2$d", position + 1, photos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        // Removes any pending hide so the handler does not call hideSystemUi after the activity is
        // gone.
        cancelScheduledHide();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ArticleActionHelper.ArticleActionListener getArticleActionListener() {
        return (ArticleActionHelper.ArticleActionListener) photoAdapter.getActionListener();
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        photosViewPager.addOnPageChangeListener(listener);
    }

    @SuppressLint("HandlerLeak")
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideSystemUi();
        }
    };

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.gallery.PhotoDetailActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.gallery.PhotoDetailActivity");
        super.onStart();
    }
}
