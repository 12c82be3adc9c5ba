package com.jaltevio.article.ui.detail

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import app.subscription.model.PaywallState
import com.jaltevio.article.fragment.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import moretags.MoreTagsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import teaser.TeaserAdapter
import teaser.TeaserItem
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class ArticleDetailFragmentTest {
    /** The article page as the pager puts it into the main screen. */
    private lateinit var main: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var fragment: ArticleDetailFragment

    private fun open(articleId: String, tags: List<Tag> = emptyList()): RecyclerView {
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.articleRepository.requestArticle(articleId)
        }
        val article = app.graph.articleRepository.getArticle(articleId, null)!!.copy(tags = tags)
        controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        main = controller.setup().get()
        fragment = ArticleDetailFragment.newInstance(article, 0)
        main.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    /** The row at [position], scrolled to, as the lead media may push it off the screen. */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun `an article shows its title, lead image, paragraphs and images`() {
        // On the port that the article's image addresses name.
        val server = newsServer(8080).also { pointAppAt(it.url) }
        val list = open("1001")
        assertEquals("Council agrees new budget", list.row(0).findViewById<TextView>(R.id.lblArticleLeadMediaHeadingText).text)
        waitUntil { list.row(0).findViewById<ImageView>(R.id.ivArticleLeadMediaImage).drawable is RoundedBitmapDrawable }
        assertEquals("The council agreed its budget for next year on Monday.", (list.row(1) as TextView).text.toString())
        val image = (list.row(2) as ArticleCoverView).binding
        assertEquals("The council chamber", image.imageContentCaption.imageCaption.text)
        waitUntil { image.coverImage.drawable != null }
        server.stop()
    }

    @Test
    fun `a premium article shows an unpaid reader its first three items and the locked panel`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val list = open("4001")
        // and the in-house advert, as no advert fills
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals("Third part of the deal.", (list.row(3) as TextView).text.toString())
        assertEquals("Premium article", list.row(4).findViewById<TextView>(R.id.tvTitle).text)
        server.stop()
    }

    @Test
    fun `leaving a metered article counts a read, and past the limit it shows the paywall and when it resets`() {
        val server = newsServer().also { pointAppAt(it.url) }
        // The launcher fetches the config, and with it sets the paywall's period up.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.findViewById<View>(R.id.vWelcome).visibility == View.VISIBLE }
        val paywall = app.graph.paywallAccessor
        while (paywall.getState() !is PaywallState.LockedState) {
            val before = paywall.getState()
            open("4002").run { row(adapter!!.itemCount - 1) }
            controller.pause()
            waitUntil { paywall.getState() != before }
        }
        val list = open("4002")
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals("Subscribe to keep reading", list.row(4).findViewById<TextView>(R.id.tvTitle).text)
        waitUntil { list.row(4).findViewById<TextView>(R.id.tvResetInfo).text.endsWith("Free articles again in 30 days") }
        server.stop()
    }

    @Test
    fun `a signed-in reader saves and unsaves the article, shares its address, and a tag opens its topic`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val list = open("1001", listOf(Tag(7, "Local")))
        signIn(SsoEventOrigin.SavedArticles(Trigger.Article))
        val saved = { runBlocking { app.graph.savedArticlesRepository.getSavedArticles() }.map { it.id } }
        fragment.accept(ArticleDetailIntent.ToggleSaved)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Article saved" }
        assertEquals(listOf("1001"), saved())
        fragment.accept(ArticleDetailIntent.ToggleSaved)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Article removed from saved" }
        assertEquals(emptyList<String>(), saved())

        fragment.accept(ArticleDetailIntent.ShareArticle("Share article", "text/plain"))
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://news.example/news/1001", share.getStringExtra(Intent.EXTRA_TEXT))

        (list.row(3) as MoreTagsView).binding.moreTagsLayout.getChildAt(0).performClick()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        waitUntil { nav.currentDestination?.id == R.id.singleTopic }
        assertEquals("_tag_7", nav.currentBackStackEntry!!.arguments!!.getString("topicKey"))
        // the tag's own articles; tapped, not followed, the tag is no chip of My News
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvTeasers)?.adapter as? TeaserAdapter)?.teasers?.isNotEmpty() == true }
        assertEquals("Rail line to reopen in spring", ((main.findViewById<RecyclerView>(R.id.rvTeasers).adapter as TeaserAdapter).teasers[0] as TeaserItem.Article).article.title)
        main.handle(Flow.MyNewsFlow)
        waitUntil { (main.findViewById<RecyclerView>(R.id.rvMyNewsChips)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, main.findViewById<RecyclerView>(R.id.rvMyNewsChips).adapter!!.itemCount)
        server.stop()
    }

    @Test
    fun `the article's Mantis targeting, read from its route, goes with its advert requests`() {
        val server = newsServer().also { pointAppAt(it.url) }
        open("1001")
        waitUntil { AdManagerAdView.requests.any { it.customTargeting["mantis_context"] == "politics,local_government" } }
        assertEquals("green", AdManagerAdView.requests.last().customTargeting["mantis"])
        server.stop()
    }
}
