/*
 * Loads the article's URL in a web view and switches between loading, error and page states. A
 * load starts a timeout. A finished page cancels it and shows the page, while a timeout or a
 * cancelled load shows the error layout. That layout's refresh button calls retry. After a page
 * has loaded, later binds do nothing. An empty URL or no network goes straight to the error state.
 */
package article.holder

import android.text.TextUtils
import android.view.View
import app.ui.binding.WebBinding
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import network.NetworkChecker
import ui.WebClient
import java.util.concurrent.TimeUnit

class WebHolder(
    private val binding: WebBinding,
    private val networkChecker: NetworkChecker
) :
    ArticleItemViewHolder(binding.root),
    WebClient.WebClientListener {
    /**
     * Set to true in onPageLoaded and never reset here, so it blocks reloading on every later
     * bind.
     */
    private var contentLoaded: Boolean = false
    private var article: ArticleUi? = null

    override fun onRenderProcessGone(didCrash: Boolean): Boolean {
        return false
    }

    override fun onScrollToTop() {
        binding.webView.scrollTo(0, 0)
    }

    override fun onPageLoaded() {
        contentLoaded = true
        cancelTimeout()
        showWebViewState()
    }

    init {
        // The holder starts in the loading state until a page loads or an error is shown.
        showLoadingState()
        configureWebView()
        val refreshView = binding.errorLayout.btnWebErrorRefresh
        refreshView.setOnClickListener { retry() }
    }

    override fun onLoadCancelled() {
        showErrorState()
    }

    /**
     * Timeout callback: aborts the load and then shows the error layout.
     */
    private fun stopLoading() {
        binding.webView.stopLoading()
        showErrorState()
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        if (contentLoaded) return
        article = articleUi
        if (TextUtils.isEmpty(articleUi.url)) {
            showErrorState()
        } else {
            loadArticleUrl()
        }
    }

    fun retry() {
        // retry does nothing until a bind has stored an article with a non-empty URL.
        if (article == null || TextUtils.isEmpty(article?.url)) {
            return
        }

        loadArticleUrl()
    }

    private fun configureWebView() {
        val webView = binding.webView
        webView.setHorizontalScrollBarEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        webView.settings.useWideViewPort = true
        webView.setWebClientListeners(this)
    }

    private fun loadArticleUrl() {
        if (networkChecker.isConnected) {
            // The timeout is scheduled before loadUrl so that it covers the whole load;
            // onPageLoaded cancels it.
            scheduleTimeout()
            val webView = binding.webView
            // Callers reach this only after checking that the URL is non-empty.
            val url = article!!.url!!
            webView.loadUrl(url)
        } else {
            showErrorState()
        }
    }

    private fun showLoadingState() {
        binding.progressView.visibility = View.VISIBLE
        binding.errorLayout.root.visibility = View.GONE
        binding.webView.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.progressView.visibility = View.GONE
    }

    private fun showWebViewState() {
        binding.webView.visibility = View.VISIBLE
        binding.progressView.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
    }

    private fun scheduleTimeout() {
        // If onPageLoaded does not arrive within timeoutMillis, stopLoading runs.
        binding.webView.startTimeout({ stopLoading() }, timeoutMillis)
    }

    private fun cancelTimeout() {
        binding.webView.stopTimeout()
    }

    companion object {
        /**
         * 20 seconds converts to 20,000 milliseconds.
         */
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(20)
    }
}
