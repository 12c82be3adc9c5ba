package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for the YouTube Android Player API's player view (no YouTube service plays here): it
 * initialises at once, and shows the id of the video it is told to load.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView videoIdView;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoIdView = new TextView(context);
        addView(videoIdView);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                videoIdView.setText(videoId);
            }

            @Override
            public void release() {
                videoIdView.setText(null);
            }
        }, false);
    }

    public CharSequence getVideoId() {
        return videoIdView.getText();
    }
}
