package com.jaltevio.main.ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.priledex.Flow
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo.FeatureDbo
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens
import testing.app

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `tabs and flows reach the destinations their actions name, with the flow's arguments`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.tabMyAccount
        assertEquals(R.id.myAccount, nav.currentDestination?.id)

        main.handle(Flow.SingleArticleFlow(ArticleUi("a1"), redirectToComments = true, newsDigestIndex = 2, teaserPosition = 3))
        val entry = nav.currentBackStackEntry!!
        assertEquals(R.id.singleArticle, entry.destination.id)
        assertEquals(ArticleUi("a1"), entry.arguments!!.getSerializable("articleUi"))
        assertTrue(entry.arguments!!.getBoolean("redirectToComments"))
        assertEquals(2, entry.arguments!!.getInt("newsDigestIndex"))
        assertEquals(3, entry.arguments!!.getInt("teaserPosition"))
    }

    @Test
    fun `the tabs that the config switches on show, labelled with its titles, and open their screens`() {
        runBlocking { app.graph.appConfigDataSource.saveAppConfig(AppConfigDbo(capabilities = CapabilitiesDbo(podcastTab = true, puzzleTab = true), featureTabs = FeatureTabsDbo(podcast = FeatureDbo("Listen"), puzzle = FeatureDbo("Crosswords")))) }
        val main = Robolectric.buildActivity(MainActivity::class.java).apply { get().supportFragmentManager.fragmentFactory = UnbuiltScreens() }.setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bnvMain)
        assertEquals(listOf("My News", "Listen", "Crosswords", "Account", "Edit"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })

        val puzzles = bar.findViewById<View>(R.id.puzzles)
        assertTrue(ArrayList<View>().also { puzzles.findViewsWithText(it, "Crosswords", View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown })
        puzzles.performClick()
        assertEquals(R.id.puzzles, (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController.currentDestination?.id)
    }
}
