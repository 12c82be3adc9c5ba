package com.jaltevio.mynews.ui.root

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.domain.model.auth.SsoEventOrigin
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
import testing.signIn
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class MyNewsFragmentTest {
    @Test
    fun `My News shows the chips of Latest, Saved and the followed topics`() {
        val server = newsServer().also { pointAppAt(it.url) }
        runBlocking { app.graph.configRepository.fetchConfig() }
        signIn(SsoEventOrigin.Onboarding)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = UnbuiltScreens()
        val main = controller.setup().get()

        waitUntil { main.findViewById<RecyclerView>(R.id.rvMyNewsChips)?.findViewHolderForAdapterPosition(3) != null }
        val chips = main.findViewById<RecyclerView>(R.id.rvMyNewsChips)
        assertEquals(listOf("", "", "News", "Sport"), (0..3).map { (chips.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })
        server.stop()
    }
}
