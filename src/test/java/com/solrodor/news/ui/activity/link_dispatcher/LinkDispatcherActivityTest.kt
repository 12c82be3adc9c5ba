package com.solrodor.news.ui.activity.link_dispatcher

import android.content.Intent
import android.net.Uri
import com.jaltevio.main.ui.MainActivity
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.ui.activity.TacoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.newsServer

@RunWith(RobolectricTestRunner::class)
class LinkDispatcherActivityTest {
    private fun open(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(LinkDispatcherActivity::class.java, intent).setup().get()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun `an article's link opens the article, a topic's link the topic, an unknown link the main screen`() {
        val server = newsServer()
        try {
            fillOldDataLayer(server)
            val article = open(server.url + "news/uk-news/storm-closes-roads-12345")
            assertEquals(MainActivity::class.java.name, article.component!!.className)
            assertEquals(Uri.parse("jaltevio://article/12345"), article.data)

            val topic = open(server.url + "sections/politics")
            assertEquals(TacoDetailActivity::class.java.name, topic.component!!.className)
            assertEquals("sections_politics", topic.getStringExtra("taco_key"))

            val unknown = open(server.url + "about/contact")
            assertEquals(MainActivity::class.java.name, unknown.component!!.className)
            assertNull(unknown.data)
        } finally {
            server.stop()
        }
    }
}
