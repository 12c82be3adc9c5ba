package com.jaltevio.podcast.ui.player.mini

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import app.priledex.Flow
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.RelayedMediaController
import testing.RelayedMediaSession
import testing.RelayedTransportControls
import testing.TestNewsApp
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RelayedMediaSession::class, RelayedMediaController::class, RelayedTransportControls::class])
class MiniPlayerTest {
    @Test
    fun `playing an episode shows the mini player, whose buttons pause, play, seek and dismiss it`() {
        pointAppAt(newsServer().url)
        runBlocking { app.graph.configRepository.fetchConfig() }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/podcasts/daily-2.mp3"), ShadowMediaPlayer.MediaInfo(612_000, 0))
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        main.handle(Flow.PodcastFlow)
        for (title in listOf("The Daily Briefing", "Tuesday")) {
            waitUntil { main.findViewById<ListView>(R.id.lvPodcasts)?.adapter?.getItem(0) == title }
            main.findViewById<ListView>(R.id.lvPodcasts).performItemClick(null, 0, 0)
        }
        waitUntil { main.findViewById<View>(R.id.btnPodcastPlay)?.hasOnClickListeners() == true }
        main.findViewById<View>(R.id.btnPodcastPlay).performClick()

        val card = main.findViewById<View>(R.id.mcvPodcastsMiniPlayer)
        waitUntil { card.isVisible }
        assertEquals("Tuesday", main.findViewById<TextView>(R.id.tvMiniPlayerTitle).text.toString())
        val player = MediaControllerCompat(app, (app as TestNewsApp).podcastService.sessionToken!!)
        fun tap(id: Int, state: Int) {
            main.findViewById<View>(id).performClick()
            waitUntil { player.playbackState?.state == state }
        }
        waitUntil { player.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        tap(R.id.ibMiniPlayerPlayPause, PlaybackStateCompat.STATE_PAUSED)
        tap(R.id.ibMiniPlayerPlayPause, PlaybackStateCompat.STATE_PLAYING)
        tap(R.id.ibMiniPlayerPlayPause, PlaybackStateCompat.STATE_PAUSED)
        val position = player.playbackState.position
        main.findViewById<View>(R.id.ibMiniPlayerSeekForward).performClick()
        waitUntil { player.playbackState.position == position + 10_000 }

        main.findViewById<View>(R.id.ibMiniPlayerDismiss).performClick()
        waitUntil { !card.isVisible }
        assertTrue(FirebaseAnalytics.getInstance(app).events.any { it.first == "apps_podcast_mini_player_dismissed" })
    }
}
