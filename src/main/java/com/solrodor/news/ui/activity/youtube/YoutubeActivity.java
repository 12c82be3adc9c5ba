/*
 * Plays one YouTube video. Callers build the launch intent with createIntent, which packs the
 * video id, title and article context into extras. onCreate inflates the layout, binds the player
 * view through ButterKnife and hands it, with the developer key from resources, to a player helper
 * that holds the player until onDestroy releases it. Back press only finishes the activity, and
 * start-up trace times are recorded in onCreate, onStart and onResume.
 */
package com.solrodor.news.ui.activity.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.news.R;

public class YoutubeActivity extends YouTubeBaseActivity {

    private YoutubePlayerHelper playerHelper;

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youTubePlayerView;

    /**
     * Readers of these extras must use the same key strings; orderInParent is stored as an int and
     * every other value as a string, which may be null.
     */
    public static Intent createIntent(Context context, String videoId, String videoTitle, String articleShortId, String articleHeadline, int orderInParent, String topicName) {
        return new Intent(context, YoutubeActivity.class)
                .putExtra("youtube_video_id", videoId)
                .putExtra("video_title", videoTitle)
                .putExtra("article_short_id", articleShortId)
                .putExtra("article_headline", articleHeadline)
                .putExtra("order_in_parent", orderInParent)
                .putExtra("topic_name", topicName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.youtube.YoutubeActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        // Binding must follow setContentView so the player view exists in the inflated layout;
        // otherwise youTubePlayerView would still be null when passed to the helper.
        ButterKnife.bind(this);

        playerHelper = new YoutubePlayerHelper(this);
        playerHelper.initialize(youTubePlayerView, getResources().getString(R.string.youtube_dev_key));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerHelper.release();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.youtube.YoutubeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.youtube.YoutubeActivity");
        super.onStart();
    }
}
