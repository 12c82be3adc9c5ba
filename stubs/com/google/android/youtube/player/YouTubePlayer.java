package com.google.android.youtube.player;

/**
 * Stands in for the YouTube Android Player API's player: the members the app calls.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    void release();

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
