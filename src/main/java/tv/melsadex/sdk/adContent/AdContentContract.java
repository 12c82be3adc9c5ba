package tv.melsadex.sdk.adContent;

import android.view.ViewGroup;

/** What an ad's content does for the view and the player that show it. */
public interface AdContentContract {
    void attachView(ViewGroup view);

    ViewGroup getView();

    void setContentCallback(AdContentCallback contentCallback);

    void reset();

    void setPlaybackPaused(boolean pause);

    void requestClose();

    void onAdShown();

    void onAdHidden();

    void onPlaybackStart();

    void onPlaybackPause();

    void onPlaybackResume();

    void onVideoStarted();

    void onVideoPaused();

    void onVideoResumed();

    void onVideoEnded();

    void onVideoSkipped();

    void onCloseClicked();
}
