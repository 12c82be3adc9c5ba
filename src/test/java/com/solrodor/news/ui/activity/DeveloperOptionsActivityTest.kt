package com.solrodor.news.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.news.R
import com.solrodor.news.fillOldDataLayer
import com.solrodor.news.ui.fragment.DeveloperWebViewFragment
import com.solrodor.news.ui.view.MirrorWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import testing.newsServer

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsActivityTest {
    @Test
    fun `a saved test URL opens in the web view`() {
        val server = newsServer()
        try {
            fillOldDataLayer(server)
            val url = server.url + "v1/time"
            val activity = Robolectric.buildActivity(DeveloperOptionsActivity::class.java).setup().get()
            activity.findViewById<android.view.View>(R.id.activity_developer_add_FloatingActionButton).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.title_search_EditText).setText("Time")
            dialog.findViewById<EditText>(R.id.url_search_EditText).setText(url)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()

            val history = activity.findViewById<RecyclerView>(R.id.activity_developer_history_RecyclerView)
            history.measure(0, 0)
            history.layout(0, 0, 1080, 1920)
            history.getChildAt(0).performClick()
            ShadowLooper.idleMainLooper()

            val fragment = activity.fragmentManager.findFragmentByTag(DeveloperWebViewFragment.TAG)
            val webView = fragment.view!!.findViewById<MirrorWebView>(R.id.fragment_developer_WebView)
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }
}
