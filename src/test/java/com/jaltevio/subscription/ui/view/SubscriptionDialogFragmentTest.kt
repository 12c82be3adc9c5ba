package com.jaltevio.subscription.ui.view

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SubscriptionDialogFragmentTest {
    @Test
    fun `the dialog lists the store's offering, a purchase leaves the reader unpaid until an entitlement is granted`() {
        val server = newsServer().also { pointAppAt(it.url) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val monthly = Package("monthly", PackageType.MONTHLY, StoreProduct("Monthly", "All articles, no adverts", Price("£4.99")))
        Purchases.sharedInstance.offerings = Offerings(Offering("default", listOf(monthly)), emptyMap())
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment

        main.handle(Flow.SubscriptionFlow(SubscriptionTrigger.UNLIMITED_ARTICLES))
        waitUntil { nav.childFragmentManager.fragments.any { it is SubscriptionDialogFragment && it.view != null } }
        val dialog = nav.childFragmentManager.fragments.first { it is SubscriptionDialogFragment }.requireView()
        val monthlyView = dialog.findViewById<SubscriptionPackageView>(R.id.clMonthly)
        waitUntil { monthlyView.binding.tvOffer.text == "£4.99" }
        assertEquals("Monthly", monthlyView.binding.tvPackageType.text)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.clYearly).visibility)

        monthlyView.binding.btnSubscription.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The purchase did not go through: There was a problem with the store." }
        assertFalse(app.graph.subscriptionRepository.isSubscriptionActive())

        Purchases.sharedInstance.grantEntitlement("premium", Date(System.currentTimeMillis() + 86_400_000))
        monthlyView.binding.btnSubscription.performClick()
        waitUntil { dialog.findViewById<TextView>(R.id.lblSubscribedTitle)?.text == "You are subscribed" }
        waitUntil { app.graph.subscriptionRepository.isSubscriptionActive() }

        // The premium article that locks for an unpaid reader opens whole.
        runBlocking {
            app.graph.configRepository.fetchConfig()
            app.graph.articleRepository.requestArticle("4001")
        }
        val article = ArticleDetailFragment.newInstance(app.graph.articleRepository.getArticle("4001", null)!!, 0)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, article).commitNow()
        val list = main.findViewById<RecyclerView>(R.id.rvArticleDetail)
        waitUntil { (list.adapter?.itemCount ?: 0) > 4 }
        Purchases.sharedInstance.grantEntitlement("premium", Date(0))
        server.stop()
    }
}
