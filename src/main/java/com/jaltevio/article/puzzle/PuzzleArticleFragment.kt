/*
 * Shows a puzzle web page in a WebView and switches between the page, a progress bar and an error
 * view. onViewCreated sets up the toolbar, starts loading the URL from the navigation arguments,
 * and attaches a WebViewClient whose callbacks choose between showPuzzle and hidePuzzle. Two flags
 * are shared across these callbacks. contentLoaded makes hidePuzzle and onRefresh do nothing once
 * the page has been shown. mainFrameFailed makes the next finished page count as failed until
 * onRefresh clears it.
 */
package com.jaltevio.article.puzzle

import app.tracking.ArticleAnalyticsRepository
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.ui.helpers.viewBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.view.GeneralErrorView
import databinding.FragmentArticlePuzzleBinding
import kotlinx.coroutines.launch
import network.NetworkChecker
import res.ArticleLayout

class PuzzleArticleFragment :
    BasePuzzleArticleFragment(ArticleLayout.fragment_article_puzzle),
    GeneralErrorView.OnRefreshListener {

    private val backPressedDelegate: OnBackPressedDelegate = OnBackPressedDelegate()

    /**
     * Set by showPuzzle and never cleared, so errors and refreshes that come after the page is
     * shown leave it visible.
     */
    private var contentLoaded: Boolean = false

    /**
     * Set when the main document fails to load. onPageFinished still fires after such an error,
     * and this flag makes it show the error view instead of the page.
     */
    private var mainFrameFailed: Boolean = false

    private fun showPuzzle() {
        contentLoaded = true
        binding.wvPuzzle.visibility = View.VISIBLE
        binding.generalErrorView.updateErrorType(-1)
        binding.progressBar.visibility = View.GONE
        // Tracking is not gated by contentLoaded, so every successful onPageFinished records an
        // open.
        trackPuzzleOpened()
    }

    private fun hidePuzzle() {
        // After the page has been shown, later errors, for example for a subresource, do not
        // replace it.
        if (contentLoaded) {
            return
        }
        binding.wvPuzzle.visibility = View.INVISIBLE
        binding.generalErrorView.updateErrorType(1)
        binding.progressBar.visibility = View.GONE
    }

    private val binding by viewBinding(FragmentArticlePuzzleBinding::bind)

    lateinit var articleAnalyticsRepository: ArticleAnalyticsRepository

    lateinit var networkChecker: NetworkChecker

    private val navArgs: PuzzleArticleFragmentArgs by NavArgsLazy(PuzzleArticleFragmentArgs::class) { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }

    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Skips view updates once the fragment is no longer added.
            if (!isAdded) return
            // The connectivity check covers loads that finish without a reported error. The flag
            // covers a main-document error reported earlier in the same load.
            if (!networkChecker.isConnected || mainFrameFailed) {
                hidePuzzle()
            } else {
                showPuzzle()
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            if (!isAdded) return
            // Only main-frame errors set the flag, but any error hides the page if nothing has
            // been shown yet.
            if (request?.isForMainFrame == true) {
                mainFrameFailed = true
            }
            hidePuzzle()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPuzzleUrl(url: String) {
        binding.wvPuzzle.apply {
            // Marks the network as available to the page's JavaScript.
            setNetworkAvailable(true)
            settings.apply { javaScriptEnabled = true }
            loadUrl(url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar(
            activity,
            lifecycle,
            binding.viewAppBar.toolbar,
            navArgs.title ?: ""
        ) {
            findNavController().popBackStack()
        }

        val url = navArgs.url

        // With no url nothing loads, so no WebViewClient callback runs to change the views.
        if (url != null) {
            loadPuzzleUrl(url)
        }

        binding.wvPuzzle.webChromeClient = WebChromeClient()
        binding.wvPuzzle.webViewClient = webViewClient
        binding.generalErrorView.setOnRefreshListener(this)
    }

    /**
     * Puts the views back into the loading state and reloads, unless content is already shown. The
     * flag is cleared first so that the reload's onPageFinished can show the page.
     */
    override fun onRefresh() {
        if (contentLoaded) {
            return
        }
        binding.wvPuzzle.visibility = View.INVISIBLE
        binding.generalErrorView.updateErrorType(-1)
        binding.progressBar.visibility = View.VISIBLE
        mainFrameFailed = false
        binding.wvPuzzle.reload()
    }

    private fun trackPuzzleOpened() {
        // Runs in the view lifecycle scope, so the call is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            articleAnalyticsRepository.trackPuzzleOpen(navArgs.title)
        }
    }

    /**
     * Hands the toolbar title and back handling to backPressedDelegate. Here onBackPressed pops
     * the navigation back stack.
     */
    fun setUpToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        backPressedDelegate.setUp(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
    }

}
