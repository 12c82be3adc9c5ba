package com.jaltevio.subscription.softnag

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.news.R
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.SoftNagPrefs
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SoftNagDialogFragmentTest {
    @Test
    fun `past the soft nag threshold the nag lists the config's entitlements, and subscribe opens the subscription screen`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        // The config's allowance is 5: four articles read, the fifth shows the nag.
        repeat(4) { app.graph.softNagDataSource.increment() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The subscription screen is not built here: a plain dialog stands in for it.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { DialogFragment() }
        }
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        main.handle(Flow.SingleArticleFlow(ArticleUi("1001"), false))
        val screens = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!.childFragmentManager
        waitUntil { (screens.fragments.lastOrNull() as? SoftNagDialogFragment)?.view != null }
        val dialog = screens.fragments.last().requireView()
        waitUntil { dialog.findViewById<RecyclerView>(R.id.rvEntitlements).findViewHolderForAdapterPosition(1) != null }
        val list = dialog.findViewById<RecyclerView>(R.id.rvEntitlements)
        assertEquals(
            listOf("Ad-free: Read without adverts", "Unlimited articles: Read as many articles as you like"),
            (0..1).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() },
        )

        dialog.findViewById<Button>(R.id.btnSubscription).performClick()
        waitUntil { nav.currentDestination?.id == R.id.subscription }
        server.stop()
    }

    @Test
    fun `a start past the soft nag's term restarts its count`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        repeat(4) { app.graph.softNagDataSource.increment() }
        // First seen 30 days before the server's time, on the config's one-week term.
        val prefs = SoftNagPrefs(app).apply { setFirstSeen(Instant.parse("2026-11-01T08:00:00Z").toEpochMilli()) }
        assertEquals(4L, prefs.getCount())
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { prefs.getCount() == 0L }
        server.stop()
    }
}
