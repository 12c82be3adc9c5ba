package com.calrario.geowavesdk

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app

@RunWith(RobolectricTestRunner::class)
class WebViewManagerTest {
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    @Test
    fun `loads its gwURL, and a market link goes to the store's intent`() {
        val intent = Intent(app, WebViewManager::class.java).putExtra("gwURL", "http://localhost/map")
        val activity = Robolectric.buildActivity(WebViewManager::class.java, intent).setup().get()
        val webView = activity.window.decorView.webView()!!
        assertEquals("http://localhost/map", shadowOf(webView).lastLoadedUrl)

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "market://details?id=com.example"))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.example"), store.data)
    }
}
