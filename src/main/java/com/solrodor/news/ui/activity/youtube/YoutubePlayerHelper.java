package com.solrodor.news.ui.activity.youtube;

import android.app.Activity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import timber.log.Timber;

/**
 * Plays the activity's video (its {@code youtube_video_id} extra) in the player view once the
 * player is ready.
 */
public class YoutubePlayerHelper implements YouTubePlayer.OnInitializedListener {
    private final Activity activity;
    private YouTubePlayer player;

    public YoutubePlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public void initialize(YouTubePlayerView view, String developerKey) {
        view.initialize(developerKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        if (!wasRestored) {
            player.loadVideo(activity.getIntent().getStringExtra("youtube_video_id"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Timber.e("YouTube player failed: %s", result);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
