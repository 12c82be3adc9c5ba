package com.jaltevio.podcast.ui.player

import android.support.v4.media.MediaDescriptionCompat
import android.widget.TextView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerFragmentTest {
    private fun MainActivity.shows(title: String, description: String) = waitUntil {
        findViewById<TextView>(R.id.tvPodcastTitle)?.text == title && findViewById<TextView>(R.id.tvPodcastDescription)?.text == description
    }

    @Test
    fun `the episode and podcast destinations show the details their flows carry`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val episode = MediaDescriptionCompat.Builder().setMediaId("daily-2").setTitle("Tuesday").setDescription("Tuesday's news").build()
        main.handle(Flow.SinglePodcastFlow(false, false, episode, "daily", 612, "2024-05-14T06:00:00Z", false))
        main.shows("Tuesday", "Tuesday's news")
        val show = MediaDescriptionCompat.Builder().setMediaId("football").setTitle("Football Talk").setDescription("The weekend's matches").build()
        main.handle(Flow.SingleEpisodeFlow(false, false, show, "football"))
        main.shows("Football Talk", "The weekend's matches")
    }
}
