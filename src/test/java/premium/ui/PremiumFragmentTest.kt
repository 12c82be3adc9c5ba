package premium.ui

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.main.ui.MainActivity
import com.jaltevio.news.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.UnbuiltScreens
import testing.app
import testing.newsServer
import testing.pointAppAt
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class PremiumFragmentTest {
    @Test
    fun `premium shows the config's offer and the subscribe choice opens the subscription`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

        main.handle(Flow.PremiumFlow)
        waitUntil { main.findViewById<RecyclerView>(R.id.rvPremium)?.findViewHolderForAdapterPosition(4) != null }
        val list = main.findViewById<RecyclerView>(R.id.rvPremium)
        assertEquals("Premium", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvPremiumTitle).text)
        assertEquals("Premium edition", (list.findViewHolderForAdapterPosition(3)!!.itemView as TextView).text)

        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitUntil { nav.currentDestination?.id == R.id.subscription }
        assertEquals(SubscriptionTrigger.AD_FREE, nav.currentBackStackEntry!!.arguments!!.getSerializable("trigger", SubscriptionTrigger::class.java))
        server.stop()
    }
}
