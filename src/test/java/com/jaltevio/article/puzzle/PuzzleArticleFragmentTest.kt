package com.jaltevio.article.puzzle

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PuzzleArticleFragmentTest {
    @Test
    fun `a puzzle opens its page in the web view, a load error shows the error panel and refresh loads it again`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        runBlocking { app.graph.configRepository.fetchConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        main.handle(Flow.PuzzlesFlow)
        waitUntil { main.findViewById<RecyclerView>(R.id.rvPuzzles)?.findViewHolderForAdapterPosition(2) != null }
        main.findViewById<RecyclerView>(R.id.rvPuzzles).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { nav.currentDestination?.id == R.id.puzzleArticle && main.findViewById<WebView>(R.id.wvPuzzle) != null }

        val web = main.findViewById<WebView>(R.id.wvPuzzle)
        assertEquals("https://news.example/puzzles/sudoku", shadowOf(web).lastLoadedUrl)
        assertEquals("Sudoku", main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        shadowOf(web).webViewClient.onReceivedError(web, null, null)
        assertEquals(View.INVISIBLE, web.visibility)
        assertEquals(View.VISIBLE, main.findViewById<TextView>(R.id.tvGeneralErrorDescription).visibility)

        main.findViewById<View>(R.id.btnGeneralErrorRefresh).performClick()
        assertEquals(1, shadowOf(web).reloadInvocations)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(null, main.findViewById<TextView>(R.id.tvGeneralErrorDescription))
        server.stop()
    }
}
