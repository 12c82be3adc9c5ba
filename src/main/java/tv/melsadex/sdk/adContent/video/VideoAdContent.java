package tv.melsadex.sdk.adContent.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tv.melsadex.adserver.adData.AdData;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

/**
 * A video ad's content. Its close button closes it; playing starts the close button's countdown.
 */
public class VideoAdContent extends AdContent {

    private final VideoAdController controller = new VideoAdController();
    private boolean playing;
    private boolean muted;

    public VideoAdContent(Context context, MelsadexConfiguration configuration, AdData adData) {
        super(context, configuration);
        setAdData(adData);
    }

    public VideoAdController getController() {
        return controller;
    }

    public boolean shouldMute() {
        return getConfiguration().muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing && countdownTimer == null) {
            startCountdown();
        }
    }

    @Override
    public void setPlaybackPaused(boolean pause) {
        playing = !pause;
    }

    @Override
    public void attachView(ViewGroup view) {
        super.attachView(view);
        if (contentView != null) {
            contentView.getCloseButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClose();
                    onCloseClicked();
                    controller.adClosed();
                }
            });
        }
    }
}
