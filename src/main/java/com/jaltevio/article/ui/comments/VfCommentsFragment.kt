package com.jaltevio.article.ui.comments

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.auth.SessionManager2
import app.tracking.ArticleAnalyticsRepository
import app.ui.binding.CommentsBinding
import com.jaltevio.news.R
import com.jaltevio.sharedui.view.GeneralErrorView
import di.DependencyGraph
import flavor.FlavorConfig
import kotlinx.coroutines.launch
import network.NetworkChecker
import wc.ViewModelFactory

/**
 * The comments on an article's web page ([ArticleDirections.actionComments]'s `url`), as the
 * comment service holds them; the empty note when there are none.
 */
class VfCommentsFragment : VfCommentsFragmentBase(R.layout.fragment_comments) {
    lateinit var articleAnalyticsRepository: ArticleAnalyticsRepository
    lateinit var flavorConfig: FlavorConfig
    lateinit var commentsHelper: ViewModelFactory
    lateinit var sessionManager: SessionManager2
    lateinit var navigator: NetworkChecker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = CommentsBinding.bind(view)
        binding.commentsError.setOnRefreshListener(object : GeneralErrorView.OnRefreshListener {
            override fun onRefresh() = load(binding)
        })
        load(binding)
    }

    private fun load(binding: CommentsBinding) {
        if (!navigator.isConnected) {
            binding.commentsError.updateErrorType(GeneralErrorView.ERROR_NO_INTERNET)
            return
        }
        val url = requireArguments().getString("url").orEmpty()
        val repository = DependencyGraph.from(requireContext()).commentRepository
        binding.commentsProgress.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val comments = runCatching {
                repository.siteInfo(Uri.parse(url).host)?.let { repository.comments(it, url) }.orEmpty()
            }.getOrNull()
            binding.commentsProgress.isVisible = false
            if (comments == null) {
                binding.commentsError.updateErrorType(GeneralErrorView.ERROR_UNKNOWN)
                return@launch
            }
            binding.commentsError.updateErrorType(GeneralErrorView.NO_ERROR)
            val html = comments.joinToString("", "<ul>", "</ul>") {
                "<li><b>${TextUtils.htmlEncode(it.author)}</b><p>${TextUtils.htmlEncode(it.text)}</p></li>"
            }.takeIf { comments.isNotEmpty() } ?: "<p>${TextUtils.htmlEncode(getString(R.string.comments_empty))}</p>"
            binding.commentsWebView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null)
        }
    }
}
