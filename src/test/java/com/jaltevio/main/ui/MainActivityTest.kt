package com.jaltevio.main.ui

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.priledex.Flow
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `tabs and flows reach the destinations their actions name, with the flow's arguments`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        main.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.tabSavedArticles
        assertEquals(R.id.savedArticles, nav.currentDestination?.id)

        main.handle(Flow.SingleArticleFlow(ArticleUi("a1"), redirectToComments = true, newsDigestIndex = 2, teaserPosition = 3))
        val entry = nav.currentBackStackEntry!!
        assertEquals(R.id.singleArticle, entry.destination.id)
        assertEquals(ArticleUi("a1"), entry.arguments!!.getSerializable("articleUi"))
        assertTrue(entry.arguments!!.getBoolean("redirectToComments"))
        assertEquals(2, entry.arguments!!.getInt("newsDigestIndex"))
        assertEquals(3, entry.arguments!!.getInt("teaserPosition"))
    }
}
