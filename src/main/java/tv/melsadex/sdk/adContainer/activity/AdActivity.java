package tv.melsadex.sdk.adContainer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import tv.melsadex.sdk.adContent.AdContentEventListener;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.adContent.video.VideoAdController;
import tv.melsadex.sdk.adContent.views.VideoAdView;

/** A screen that shows an ad's content; it closes when the ad is closed or complete. */
public abstract class AdActivity extends Activity implements AdContentEventListener, VideoAdController.Listener {

    public enum SystemUiMode {
        FULL, STATUS_ONLY
    }

    protected VideoAdContent videoAdContent;
    protected VideoAdView adView;
    protected VideoAdController controller;
    protected int systemUiFlags;
    protected SystemUiMode systemUiMode = SystemUiMode.STATUS_ONLY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyOrientation();
    }

    /** Chooses the system UI mode and flags for this screen. */
    protected abstract void applyOrientation();

    protected void applySystemUi() {
        if (systemUiMode == SystemUiMode.FULL) {
            getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onAdComplete() {
        finish();
    }

    @Override
    public void onCloseClicked() {
        finish();
    }

    @Override
    public void onAdDataChanged() {
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackPaused() {
    }

    @Override
    public void onPlaybackResumed() {
    }

    @Override
    public void onClickThrough() {
    }
}
