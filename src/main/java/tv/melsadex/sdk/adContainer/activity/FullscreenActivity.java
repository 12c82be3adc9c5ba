/*
 * Shows a video ad full screen, taking the ad content id and a fullscreen type from the launch
 * intent. onCreate accepts only video content; type 1 becomes type 3 for VAST creatives, and only
 * type 3 gets a view: initAdView builds a video ad view, binds the content and its controller to
 * this activity, and the system bars are hidden again whenever they reappear. Playback pauses in
 * onPause and resumes in onResume only if it was running. Entry animations play for type 1 and
 * exit animations for background content, each chosen by the content's transition type.
 */
package tv.melsadex.sdk.adContainer.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;

import tv.melsadex.sdk.utils.logger.MelsadexLog;
import tv.melsadex.adserver.adData.AdData;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.adContent.BackgroundAdContent;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.adContent.views.VideoAdView;
import tv.melsadex.sdk.ui.ViewUtils;
import tv.melsadex.utils.ResourceUtils;

/**
 * Shows a video ad in fullscreen; banners are not implemented.
 */
public class FullscreenActivity extends AdActivity {

    public static String TAG = FullscreenActivity.class.getSimpleName();

    /**
     * Intent extra key for the fullscreen type; a missing extra defaults to 1.
     */
    public static String EXTRA_FULLSCREEN_TYPE = "fullscreen_type";
    private int fullscreenType;
    /**
     * Set only by applyBackground, and reused in onConfigurationChanged to restore the background
     * in portrait.
     */
    private Drawable adBackground;
    /**
     * Whether the video was playing at the last onPause; it starts false, so the first onResume
     * never starts playback.
     */
    private boolean resumePlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("tv.melsadex.sdk.adContainer.activity.FullscreenActivity");
        Intent launchIntent = getIntent();

        Integer adcontentId = launchIntent.getIntExtra(
                "adcontent_id", 0);
        AdContentRegistry registry = AdContentRegistry.getInstance();
        AdContent adContent = registry.get(adcontentId);

        // Content of any other type is treated as missing.
        if (adContent instanceof VideoAdContent) {
            videoAdContent = (VideoAdContent) adContent;
        }

        // With no video content, super.onCreate still runs before finish, and the early return
        // keeps the code below from touching the null content.
        if (videoAdContent == null) {
            new NullPointerException("Unable to get AdContent from Registry : null AdContent #" + Integer.toString(adcontentId)).printStackTrace();
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        fullscreenType = launchIntent.getIntExtra(EXTRA_FULLSCREEN_TYPE, 1);

        // The entry animation depends on the type as read from the intent: transition type 1
        // slides in from the right, 2 fades in fast, and anything else slides up from the bottom.
        if (fullscreenType == 1) {
            switch (videoAdContent.getConfiguration().transitionType) {
                case 1:
                    overridePendingTransition(
                            ResourceUtils.getIdentifier(this, "anim", "slide_right_to_left"),
                            ResourceUtils.getIdentifier(this, "anim", "hold"));
                    break;
                case 2:
                    overridePendingTransition(
                            ResourceUtils.getIdentifier(this, "anim", "fade_in_fast"),
                            ResourceUtils.getIdentifier(this, "anim", "hold_fast"));
                    break;
                default:
                    overridePendingTransition(
                            ResourceUtils.getIdentifier(this, "anim", "slide_bottom_to_top"),
                            ResourceUtils.getIdentifier(this, "anim", "hold"));
                    break;
            }
        }

        // Settles the type before super.onCreate: 0 finishes, 1 with a VAST creative becomes 3, 3
        // is kept, and other values finish. A type 1 with any other creative stays 1 and is
        // finished by the second switch.
        switch (fullscreenType) {
            case 0:
                MelsadexLog.e(TAG, "Banner not implemented yet");
                finish();
                break;
            // No break: case 1 falls through to case 3 after the rewrite.
            case 1:
                if (videoAdContent.getAdData().getCreativeType() == AdData.CreativeType.CreativeDataVast) {
                    fullscreenType = 3;
                }
            case 3:
                break;
            default:
                MelsadexLog.e(TAG, "Wrong fullscreen type passed");
                new ExceptionInInitializerError("Wrong fullscreen type passed to " + TAG).printStackTrace();
                finish();
                break;
        }

        super.onCreate(savedInstanceState);

        // Only type 3 builds the ad view; type 0 has already been finished above.
        switch (fullscreenType) {
            case 0:
                MelsadexLog.e(TAG, "Banner not implemented yet");
                break;
            case 3:
                initAdView();
                // From API 19, the decor view listener reapplies systemUiFlags each time it finds
                // the fullscreen flag cleared.
                if (Build.VERSION.SDK_INT >= 19) {
                    final View decorView = getWindow().getDecorView();
                    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                // The system bars became visible again: hide them.
                                decorView.setSystemUiVisibility(systemUiFlags);
                            }
                        }
                    });
                }
                break;
            default:
                MelsadexLog.e(TAG, "Wrong fullscreen type passed");
                finish();

        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("tv.melsadex.sdk.adContainer.activity.FullscreenActivity");
        super.onResume();
        if (videoAdContent != null && resumePlaying) {
            videoAdContent.setPlaying(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoAdContent != null) {
            // The playing state is saved before pausing, so onResume restarts only a video that
            // was running.
            resumePlaying = videoAdContent.isPlaying();
            videoAdContent.setPlaying(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        // A shown ad has type 3 after onCreate, so this runs for it: portrait restores the
        // content's background if one was set, and landscape uses an opaque black background.
        if (fullscreenType != 1) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (adBackground != null) {
                    applyBackground();
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                adView.setBackgroundColor(0xFF000000);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation only for background content: transition type 1 slides out to the right, 2
        // fades out, and anything else slides down.
        if (videoAdContent instanceof BackgroundAdContent) {
            switch (videoAdContent.getConfiguration().transitionType) {
                case 1:
                    overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "hold"),
                            ResourceUtils.getIdentifier(this, "anim", "slide_left_to_right"));
                    break;
                case 2:
                    overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "hold"),
                            ResourceUtils.getIdentifier(this, "anim", "fade_out"));
                    break;
                default:
                    overridePendingTransition(ResourceUtils.getIdentifier(this, "anim", "hold"),
                            ResourceUtils.getIdentifier(this, "anim", "slide_top_to_bottom"));
                    break;
            }

        }
    }

    /**
     * Creates the ad view and binds the ad content to it.
     */
    private void initAdView() {
        // The view is built with the application context, becomes the whole content view and stays
        // black until a background is applied.
        adView = new VideoAdView(getApplicationContext());
        adView.initialize();
        adView.setBackgroundColor(0xFF000000);
        setContentView(adView);

        // The controller is attached here and detached again in onAdClosed for type 3.
        controller = videoAdContent.getController();

        if (videoAdContent instanceof BackgroundAdContent) {
            applyBackground();
        }

        // The content is bound after the background is set and before the controller attaches, and
        // its events reach this activity.
        videoAdContent.attachView(adView);
        videoAdContent.setEventListener(this);

        controller.attach(this);
        if (videoAdContent instanceof VideoAdContent) {
            if (videoAdContent.shouldMute()) {
                videoAdContent.setMuted(true);
            }
        }

        adView.setAdData(videoAdContent.getAdData());
        adView.setControlVisibility(View.VISIBLE);

        // Background content is not started here; other content starts playing unless it is
        // already playing.
        if (!(videoAdContent instanceof BackgroundAdContent) && !videoAdContent.isPlaying()) {
            videoAdContent.setPlaying(true);
        }

        applySystemUi();

    }

    @Override
    protected void applyOrientation() {
        // Full mode applies only when the type is not 1 and the API level is above 18; both inner
        // checks then pass and the flags become 1798 | 4096. Otherwise STATUS_ONLY is chosen and
        // the flags are left unchanged.
        if (fullscreenType != 1 && Build.VERSION.SDK_INT > 18) {
            systemUiMode = SystemUiMode.FULL;
            if (Build.VERSION.SDK_INT >= 16) {
                systemUiFlags = 1798;
                if (Build.VERSION.SDK_INT >= 19) {
                    systemUiFlags = systemUiFlags | 4096;
                }
            }
        } else {
            systemUiMode = SystemUiMode.STATUS_ONLY;
        }
    }

    private void applyBackground() {
        // The cast is unchecked, so the content must be background content; initAdView checks
        // this, and onConfigurationChanged calls here only when adBackground was set, which
        // happens only in this method.
        adBackground = ((BackgroundAdContent) videoAdContent).getAdBackground();
        if (adBackground != null) {
            ViewUtils.setBackground(adView, adBackground);
        }
    }

    @Override
    public void onAdEvent() {

    }

    @Override
    public void onAdClosed() {
        // Only type 3 attaches the controller in initAdView, so only then is it detached.
        if (fullscreenType == 3) {
            controller.detach(this);
        }
    }

    @Override
    public void onAdComplete() {
        // Completion handling in the base activity runs only for type 3.
        if (fullscreenType == 3) {
            super.onAdComplete();
        }
    }

    @Override
    public void onMessage(String message, String... args) {

    }

    @Override
    protected void onStart() {
        // Records this activity's start time for app-start tracing before the platform's onStart.
        AppStartTrace.setLauncherActivityOnStartTime("tv.melsadex.sdk.adContainer.activity.FullscreenActivity");
        super.onStart();
    }

}
