package com.jaltevio.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.jaltevio.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app

@RunWith(RobolectricTestRunner::class)
class ExternalLinkActivityTest {
    @Test
    fun `a web page opens in the web view, a load error shows the error view and refresh loads it again`() {
        // As the article screen opens a link that is not an article.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/about"), app, ExternalLinkActivity::class.java)
        val activity = Robolectric.buildActivity(ExternalLinkActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.wvExternalLink)
        assertEquals("https://news.example/about", shadowOf(web).lastLoadedUrl)

        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse("https://news.example/about")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(web).webViewClient.onReceivedError(web, request, null)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.webError).visibility)
        assertEquals(View.INVISIBLE, web.visibility)
        activity.findViewById<View>(R.id.btnWebErrorRefresh).performClick()
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.webError).visibility)
    }
}
