package com.jaltevio.bookmarks.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.google.android.material.appbar.MaterialToolbar
import com.jaltevio.auth.ui.logindialog.LoginDialogFragment
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.UnbuiltScreens
import testing.addGoogleAccount
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.signInOnGooglePage
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BookmarksFragmentTest {
    private fun openSaved(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        return controller.setup().get().apply { handle(Flow.SavedArticlesFlow) }
    }

    private fun MainActivity.titles() = findViewById<RecyclerView>(R.id.teasers)?.takeIf { it.isShown }?.children
        ?.map { it.findViewById<TextView>(R.id.tvTeaserTitle).text.toString() }?.toSet().orEmpty()

    @Test
    fun `signed out the sign-in button opens the login dialog, whose sign-in shows the empty state, then both saved articles, and edit mode deletes one that undo brings back`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.topicRepository.requestTopicIfNeeded("news", force = true)
        }
        val signedOut = openSaved()
        waitUntil { signedOut.findViewById<View>(R.id.btnBookmarksSignIn)?.isShown == true }
        signedOut.findViewById<View>(R.id.btnBookmarksSignIn).performClick()
        val nav = (signedOut.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        waitUntil { nav.currentDestination?.id == R.id.loginDialog }

        addGoogleAccount()
        val google = { (signedOut.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).childFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()?.view?.findViewById<View>(R.id.btnGoogleLogin) }
        waitUntil { google() != null }
        google()!!.performClick()
        signInOnGooglePage(signedOut)
        waitUntil { signedOut.findViewById<View>(R.id.bookmarks_empty_list_logged)?.isShown == true }

        runBlocking { app.graph.savedArticlesRepository.saveArticles(listOf("1001", "1002")) }
        val main = openSaved()
        waitUntil { main.titles() == setOf("Council agrees new budget", "Rail line to reopen in spring") }
        val toolbar = main.findViewById<MaterialToolbar>(R.id.tlbBookmarks)
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        val list = main.findViewById<RecyclerView>(R.id.teasers)
        list.children.first { it.findViewById<TextView>(R.id.tvTeaserTitle).text == "Rail line to reopen in spring" }.performClick()
        waitUntil { main.findViewById<View>(R.id.fabBookmarksDelete).isShown }
        main.findViewById<View>(R.id.fabBookmarksDelete).performClick()
        waitUntil { main.titles() == setOf("Council agrees new budget") }

        waitUntil { main.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { main.titles().size == 2 }
        server.stop()
    }
}
