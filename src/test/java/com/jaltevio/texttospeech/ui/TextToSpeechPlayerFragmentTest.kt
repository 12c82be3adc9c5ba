package com.jaltevio.texttospeech.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.revenuecat.purchases.Purchases
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class TextToSpeechPlayerFragmentTest {
    private val server = newsServer().also { pointAppAt(it.url) }

    @After
    fun stop() {
        Purchases.sharedInstance.grantEntitlement("premium", Date(0))
        server.stop()
    }

    private fun subscribe() {
        Purchases.sharedInstance.grantEntitlement("premium", Date(System.currentTimeMillis() + 86_400_000))
        runBlocking { app.graph.subscriptionRepository.loadActiveSubscription() }
        assertTrue(app.graph.subscriptionRepository.isSubscriptionActive())
    }

    /** Opens the article from the main screen and taps the row that reads it aloud. */
    private fun listenTo(articleId: String): MainActivity {
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.articleRepository.requestArticle(articleId)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        main.handle(Flow.ArticlesPagerFlow(listOf(articleId), false))
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvArticleDetail)?.adapter?.itemCount ?: 0) > 1 }
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        // The adverts come in before the last row, the one that reads the article aloud.
        var listen: View? = null
        waitUntil {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            listen = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView
            (listen as? TextView)?.text == main.getString(R.string.text_to_speech_listen)
        }
        listen!!.performClick()
        return main
    }

    private fun polls(articleId: String) = server.seen.count { it.startsWith("/tts/status/news/$articleId") }

    @Test
    fun `a subscriber's request polls the job until it is ready, and the player plays the article`() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("${server.url}tts/audio/1001.wav"), ShadowMediaPlayer.MediaInfo(1000, 0))
        subscribe()
        val main = listenTo("1001")
        val card = main.findViewById<View>(R.id.mcvTextToSpeechPlayer)
        waitUntil { card.findViewById<TextView>(R.id.titleText)?.text == "Council agrees new budget" }
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.grpPlayeableState).visibility)
        assertEquals(2, polls("1001"))
        val player = ViewModelProvider(main.supportFragmentManager.findFragmentById(R.id.mcvTextToSpeechPlayer)!!)[TextToSpeechPlayerViewModel::class.java]
        assertTrue(player.isPlaying)
        card.findViewById<View>(R.id.playPauseButton).performClick()
        waitUntil { !player.isPlaying }
        card.findViewById<View>(R.id.playPauseButton).performClick()
        waitUntil { player.isPlaying }
        assertEquals(2, polls("1001"))
    }

    @Test
    fun `a job that never gets ready stops after six polls with the error`() {
        subscribe()
        val main = listenTo("4001")
        // The polls are 4 s apart on the main looper's clock, which the test moves on.
        for (poll in 1..5) {
            waitUntil { polls("4001") == poll }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        }
        waitUntil { main.findViewById<View>(R.id.grpErrorState).visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(6, polls("4001"))
    }

    @Test
    fun `a reader who has not paid is sent to the subscription flow`() {
        val main = listenTo("1001")
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        waitUntil { nav.currentDestination?.id == R.id.subscription }
        assertEquals(View.GONE, main.findViewById<View>(R.id.mcvTextToSpeechPlayer).visibility)
        assertFalse(app.graph.subscriptionRepository.isSubscriptionActive())
        assertEquals(0, polls("1001"))
    }
}
