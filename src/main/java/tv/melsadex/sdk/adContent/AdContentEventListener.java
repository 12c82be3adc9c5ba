package tv.melsadex.sdk.adContent;

/** Told what happens to an ad's content: new data, playback, close and click-through. */
public interface AdContentEventListener {
    void onAdDataChanged();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackResumed();

    void onCloseClicked();

    void onClickThrough();
}
