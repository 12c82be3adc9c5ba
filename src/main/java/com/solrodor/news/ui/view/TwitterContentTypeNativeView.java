/*
 * Tweet view that loads a tweet by id through TweetUtils and shows it with actions enabled on
 * success. On failure it shows a locally built tweet whose text says either that the tweet is
 * unavailable or that there is no network, chosen by connectivity when the failure arrives, and
 * actions are disabled.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetBuilder;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.ac;

import logging.core.AppLogger;

public class TwitterContentTypeNativeView extends ac {
    private static final String TAG = TwitterContentTypeNativeView.class.getSimpleName();
    /**
     * Read by the failure callback, so the log names the id from the latest loadTweet call.
     */
    private long tweetId;

    public TwitterContentTypeNativeView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadTweet(final long tweetId) {
        this.tweetId = tweetId;
        TweetUtils.loadTweet(tweetId, new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                // Re-enabled because an earlier failure on this same view may have turned actions
                // off.
                setTweetActionsEnabled(true);
                setTweet(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                AppLogger.debug("impossible to load tweet: " + TwitterContentTypeNativeView.this.tweetId);
                setTweetActionsEnabled(false);
                Tweet errorTweet = getErrorTweet();
                setTweet(errorTweet);
            }
        });
    }

    private Tweet getErrorTweet() {
        String tweetText;
        if (ConnectivityUtils.isConnected(getContext())) {
            tweetText = getResources().getString(R.string.error_tweet_not_available);
        } else {
            tweetText = getResources().getString(R.string.error_tweet_no_network);
        }
        // The built tweet goes to setTweet in place of a loaded one.
        return new TweetBuilder().a(tweetText).build();
    }
}
