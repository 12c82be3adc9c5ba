/*
 * Shows a tweet in a LinearLayout container by building a TweetView, with tweet actions disabled,
 * in a dark or light style that follows the theme. Binding does nothing when the container's first
 * child already shows the same tweet id. A tweet whose hasAuthor is null is replaced by a
 * text-only error tweet. Its message depends on whether the network checker reports a connection.
 */
package article.holder

import android.content.res.Resources
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.jaltevio.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.tweet.Tweet
import com.jaltevio.social.view.twitter.TweetView
import network.NetworkChecker
import theme.ThemeUtils
import twitter.R as TwitterR

class TwitterHolder(twitterContainer: LinearLayout, private val networkChecker: NetworkChecker) :
    ArticleItemViewHolder(twitterContainer) {

    override fun bind(articleUi: ArticleUi, content: Content) {
        val tweet = content as Tweet

        // Example: if the container's first child is a TweetView whose tweetId is 42 and the bound
        // tweet's id is 42, nothing is rebuilt.
        if (isTweetShown(tweet.id.toLong())) {
            return // this tweet is already shown
        }

        if (tweet.hasAuthor != null) {
            lq.a_2.a.a("Tweet loaded: %s", tweet)
            showTweet(tweet)
        } else {
            lq.a_2.a.o("impossible to load tweet: %s", tweet.id)
            showTweet(
                createErrorTweet(
                    itemView.context.resources
                )
            )
        }
    }

    private fun showTweet(tweet: Tweet) {
        val tweetView = createTweetView(tweet)
        // Old views are removed first, so the container holds exactly one TweetView after each
        // show.
        container.removeAllViews()
        container.addView(tweetView)
    }

    private fun createTweetView(tweet: Tweet): TweetView {
        val tweetView = TweetView(
            itemView.context,
            tweet,
            tweetStyle
        )
        tweetView.setTweetActionsEnabled(false)
        return tweetView
    }

    private fun createErrorTweet(resources: Resources): Tweet {
        // When connected, the message is the not-available text; otherwise it is the no-network
        // text.
        val message =
            if (networkChecker.isConnected) resources.getString(R.string.error_tweet_not_available) else resources.getString(
                R.string.error_tweet_no_network
            )
        // Only the text is set; every other Tweet field keeps its default.
        return Tweet(text = message)
    }

    @get:StyleRes
    private val tweetStyle: Int
        get() {
            val context = itemView.context
            // The style is chosen from the current theme each time a TweetView is created.
            return if (ThemeUtils.isDark(context)) {
                TwitterR.style.tw__TweetDarkStyle
            } else {
                TwitterR.style.tw__TweetLightStyle
            }
        }

    private fun isTweetShown(tweetId: Long?): Boolean {
        // With no child, or a child that is not a TweetView, the safe call yields null. That
        // equals tweetId only if tweetId is null, so the non-null Long passed from bind gives
        // false.
        return (container.getChildAt(0) as? TweetView)?.tweetId == tweetId
    }

    private val container: LinearLayout
        get() = itemView as LinearLayout
}
