package com.jaltevio.article.ui.wrapper

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.article.ad.AdFragment
import app.priledex.Flow
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.jaltevio.web.ExternalLinkActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.app
import testing.freePort
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ArticleWrapperFragmentTest {
    private val port = freePort()
    private var server = newsServer(port).also { pointAppAt(it.url) }

    @Before
    fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        runBlocking { app.graph.configRepository.fetchConfig() }
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private val MainActivity.nav
        get() = (supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private val MainActivity.wrapper
        get() = supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!.childFragmentManager.primaryNavigationFragment as? ArticleWrapperFragment

    private val MainActivity.page
        get() = wrapper?.view?.findViewById<ViewPager2>(R.id.vpArticles)?.let { wrapper!!.childFragmentManager.findFragmentByTag("f" + it.currentItem) }

    /** The current page is the article page of the article titled [title]. */
    private fun MainActivity.showsArticle(title: String) = page?.let { page ->
        page is ArticleDetailFragment && page.isResumed &&
            page.requireArguments().run { keySet().map { get(it) } }.filterIsInstance<ArticleUi>().single().title == title
    } == true

    private fun MainActivity.openLink(articleId: String) =
        nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("jaltevio://article/$articleId")))

    private fun MainActivity.errorText() = findViewById<TextView>(R.id.tvGeneralErrorDescription)?.takeIf { it.isShown }?.text?.toString()

    @Test
    fun `swiping in the pager reaches the next article and, after the config's number of swipes, an advert page`() {
        runBlocking { app.graph.topicRepository.requestTopicIfNeeded("local", true) }
        val main = start()
        main.handle(Flow.ArticlesPagerFlow(listOf("3001", "3002", "3003", "3004"), false))
        waitUntil { main.findViewById<ViewPager2>(R.id.vpArticles)?.adapter?.itemCount == 6 }
        val pager = main.findViewById<ViewPager2>(R.id.vpArticles)
        waitUntil { main.showsArticle("Harbour wall repairs begin") }
        pager.currentItem = 2
        waitUntil { main.showsArticle("New library opens on the square") }
        pager.currentItem = 3
        pager.currentItem = 4
        waitUntil { main.showsArticle("Bus timetable changes next week") }
        pager.currentItem = 5
        waitUntil { main.page is AdFragment && main.page?.view?.findViewById<View>(R.id.tvInHouseAdvert)?.isShown == true }
        assertTrue(main.page!!.requireView().findViewById<View>(R.id.btnRemoveAds).isShown)
        server.stop()
    }

    /** Serves a copy of the stand-in data, changed by [change], on the same port. */
    private fun serveCopy(change: (File) -> Unit = {}) = Files.createTempDirectory("data").toFile().also {
        File("stubs/server/data").copyRecursively(it)
        change(it)
        server.stop()
        server = newsServer(port, it)
    }

    private fun MainActivity.paragraph() = page?.view?.findViewById<RecyclerView>(R.id.rvArticleDetail)?.let { list ->
        list.scrollToPosition(1)
        (list.findViewHolderForAdapterPosition(1)?.itemView as? TextView)?.text?.toString()
    }

    @Test
    fun `with the config's adsInArticleSwiping off the pager shows no advert page`() {
        serveCopy { File(it, "v2/publications/news/app.json").run { writeText(readText().replace(Regex("(\"adsInArticleSwiping\": \\{\\s*\"isEnabled\": )true"), "$1false")) } }
        runBlocking { app.graph.configRepository.fetchConfig(); app.graph.topicRepository.requestTopicIfNeeded("local", true) }
        val main = start()
        main.handle(Flow.ArticlesPagerFlow(listOf("3001", "3002", "3003", "3004"), false))
        waitUntil { main.showsArticle("Harbour wall repairs begin") }
        assertEquals(4, main.findViewById<ViewPager2>(R.id.vpArticles).adapter!!.itemCount)
        server.stop()
    }

    @Test
    fun `an article opened from its feed fetches its body, and a refresh of the feed keeps it`() {
        val data = serveCopy()
        runBlocking { app.graph.topicRepository.requestTopicIfNeeded("news", true) }
        val main = start()
        main.handle(Flow.ArticlesPagerFlow(listOf("1001", "1002"), false))
        waitUntil { main.paragraph() == "The council agreed its budget for next year on Monday." }
        File(data, "v1/topics/news.json").run { writeText(readText().replace("Rail line to reopen in spring", "Rail line reopens")) }
        runBlocking { app.graph.topicRepository.requestTopicIfNeeded("news", true) }
        assertEquals("Rail line reopens", app.graph.articleDao.getArticle("1002")!!.title)
        assertEquals("The council agreed its budget for next year on Monday.", app.graph.articleDao.getArticle("1001")!!.contents[0].paragraph!!.text)
        server.stop()
    }

    @Test
    fun `a deep link opens a stored article, fetches one only the server has, and shows the error for a broken one`() {
        val main = start()
        main.openLink("1001")
        waitUntil { main.showsArticle("Council agrees new budget") }
        runBlocking { app.graph.topicRepository.requestTopicIfNeeded("news", true) }
        main.openLink("1002")
        waitUntil { main.showsArticle("Rail line to reopen in spring") }
        main.openLink("9999")
        waitUntil { main.errorText() == app.getString(R.string.error_article_unavailable_with_retry) }
        server.stop()
    }

    @Test
    fun `a web link that is no article opens its page in the web page screen`() {
        val main = start()
        main.nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/about")))
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ExternalLinkActivity::class.java.name, page.component!!.className)
        assertEquals("https://elsewhere.example/about", page.dataString)
        server.stop()
    }

    @Test
    fun `with the server down an article that isn't stored shows the error, and retry shows it once the server is up`() {
        val main = start()
        server.stop()
        main.openLink("1001")
        waitUntil { main.errorText() == app.getString(R.string.error_article_unavailable_with_retry) }
        server = newsServer(port)
        main.findViewById<View>(R.id.btnGeneralErrorRefresh).performClick()
        waitUntil { main.showsArticle("Council agrees new budget") }
        assertEquals(null, main.errorText())
        server.stop()
    }
}
