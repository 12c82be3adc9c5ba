package com.solrodor.news.ui.activity.youtube

import com.google.android.youtube.player.YouTubePlayerView
import com.solrodor.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.app

@RunWith(RobolectricTestRunner::class)
class YoutubeActivityTest {
    @Test
    fun `the player shows the video it was given`() {
        val intent = YoutubeActivity.createIntent(app, "dQw4w9WgXcQ", "A video", "a1", "Headline", 2, "Top stories")
        val activity = Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup().get()
        assertEquals("dQw4w9WgXcQ", activity.findViewById<YouTubePlayerView>(R.id.youtube_player_view).videoId.toString())
    }
}
