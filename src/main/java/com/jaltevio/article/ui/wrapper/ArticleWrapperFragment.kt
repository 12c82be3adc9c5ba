package com.jaltevio.article.ui.wrapper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.article.ad.AdFragment
import app.priledex.Flow
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.ArticleWrapperState
import com.jaltevio.article.ui.wrapper.ArticleWrapperStore.DisplayMode.SINGLE
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.sharedui.view.GeneralErrorView
import com.jaltevio.web.ExternalLinkActivity
import di.DependencyGraph
import kotlinx.coroutines.launch
import messages.ErrorMessage
import network.NetworkChecker
import wc.ViewModelFactory

/**
 * The article screen: one article (destination `singleArticle`, or a deep link to an article id),
 * or a pager over the articles of a feed (destination `articlesPager`) with advert pages between
 * them. The arguments are [ArticleWrapperFragmentArgs].
 */
class ArticleWrapperFragment : ArticleWrapperFragmentBase(R.layout.fragment_article_wrapper) {
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var navigator: NetworkChecker
    private lateinit var store: ArticleWrapperStore
    private var shownHandle: ArticleSwipeAdapter? = null
    /** Opened for the article's comments: they are shown over it once the article is known. */
    private var redirectToComments = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = ArticleWrapperFragmentArgs.fromBundle(requireArguments())
        redirectToComments = args.redirectToComments && savedInstanceState == null
        val deepLink = requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)
        store = ArticleWrapperStoreFactory(
            DefaultStoreFactory(),
            DependencyGraph.from(requireContext()).articleWrapperExecutor(deepLink?.dataString.orEmpty())
        ).createStore(
            articlesIds = args.articlesIds?.toList(),
            articleId = args.articleId,
            articleUi = args.articleUi,
            topicKey = "",
            topicName = "",
            initialPosition = args.teaserPosition,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.vpArticles)
        val error = view.findViewById<GeneralErrorView>(R.id.gevArticle)
        error.setOnRefreshListener(object : GeneralErrorView.OnRefreshListener {
            override fun onRefresh() = store.accept(ArticleWrapperEvent.RetryRequest)
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = store.accept(ArticleWrapperEvent.SetCurrentPagerPosition(position))
        })
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { state -> render(state, pager, error) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.collect { label ->
                when (label) {
                    ArticleWrapperSideEffect.ShowPaywall, ArticleWrapperSideEffect.Dismiss ->
                        error.updateErrorType(GeneralErrorView.ERROR_LOADING)
                    is ArticleWrapperSideEffect.ShowError -> error.updateErrorType(
                        if (label.error == ErrorMessage.Article.NoConnection || label.error == ErrorMessage.DeepLink.NoConnection) GeneralErrorView.ERROR_NO_INTERNET
                        else GeneralErrorView.ERROR_ARTICLE_UNAVAILABLE
                    )
                    ArticleWrapperSideEffect.CloseArticle -> findNavController().popBackStack()
                    is ArticleWrapperSideEffect.OpenInternalLink ->
                        (requireActivity() as ToFlowNavigatable).handle(Flow.SingleArticleFlow(label.articleUi, false))
                    is ArticleWrapperSideEffect.OpenExternalLink ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(label.deepLinkUrl), requireContext(), ExternalLinkActivity::class.java))
                    else -> Unit
                }
            }
        }
    }

    private fun render(state: ArticleWrapperState, pager: ViewPager2, error: GeneralErrorView) {
        val handle = if (state.displayMode == SINGLE) state.articleUi?.let { ArticlePagerState(listOf(it), 0) } else state.handle
        when {
            handle != null -> error.updateErrorType(GeneralErrorView.NO_ERROR)
            state.loadingFailed -> error.updateErrorType(GeneralErrorView.ERROR_ARTICLE_UNAVAILABLE)
            state.isLoading && state.displayMode != SINGLE -> error.updateErrorType(GeneralErrorView.ERROR_LOADING)
        }
        if (handle == null || handle == shownHandle) return
        shownHandle = handle
        pager.adapter = PagesAdapter(handle)
        pager.setCurrentItem(handle.currentPosition, false)
        if (redirectToComments) {
            redirectToComments = false
            handle.getArticle(handle.currentPosition)?.let { findNavController().navigate(ArticleDirections.actionComments(it.url, true)) }
        }
    }

    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }

    /** The article pages and advert pages, as [handle] lays them out. */
    private inner class PagesAdapter(private val handle: ArticleSwipeAdapter) : FragmentStateAdapter(this) {
        override fun getItemCount() = handle.articleCount

        override fun createFragment(position: Int): Fragment =
            handle.getArticle(position)?.let { ArticleDetailFragment.newInstance(it, position) }
                ?: AdFragment.AdFragmentFactory.create()
    }
}
