package com.jaltevio.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding.WebErrorBinding
import app.viewbinding.ActivityExternalLinkBinding
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.news.R
import di.DependencyGraph

/**
 * A web page (the intent's data, or the app config's legal page that the extra `webContentType`
 * names) in the app: a web view under a toolbar with the page's title,
 * and the error view with refresh when the page fails to load.
 */
class ExternalLinkActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityExternalLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val error = WebErrorBinding.bind(findViewById(R.id.webError))
        binding.tbExternalLink.setNavigationOnClickListener { finish() }
        binding.wvExternalLink.settings.javaScriptEnabled = true
        binding.wvExternalLink.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                binding.pbExternalLink.isVisible = false
                binding.tbExternalLink.title = view.title
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, e: WebResourceError?) {
                if (request.isForMainFrame) {
                    binding.wvExternalLink.isInvisible = true
                    error.root.isVisible = true
                }
            }
        }
        error.refreshButton.setOnClickListener {
            error.root.isVisible = false
            binding.wvExternalLink.isInvisible = false
            binding.pbExternalLink.isVisible = true
            binding.wvExternalLink.reload()
        }
        val legal = DependencyGraph.from(this).appConfigDataSource.appConfig()?.feedback
        binding.wvExternalLink.loadUrl(
            when (intent.getSerializableExtra("webContentType")) {
                WebContentType.TERMS_AND_CONDITIONS -> legal?.termAndConditionsURL
                WebContentType.PRIVACY_POLICY -> legal?.privacyNoticeURL
                else -> intent.dataString
            }.orEmpty()
        )
    }
}
