package com.jaltevio.article.ui.detail

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.article.author.AuthorUtil
import app.priledex.Flow
import app.ui.binding.ArticleDetailBinding
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailEffect
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailIntent
import com.jaltevio.article.ui.detail.ArticleDetailStore.ArticleDetailState
import com.jaltevio.article.ui.wrapper.ArticleDirections
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.navigation.ToFlowNavigatable
import common.ImageLoader
import com.jaltevio.news.R
import com.jaltevio.texttospeech.TextToSpeechParentActivity
import content.ArticleContentType
import di.ArticleEntryPoint
import di.DependencyGraph
import events.ArticleAction
import events.SubscriptionSync
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import ui.ParagraphFormatter

/**
 * One article's page in the article pager: its content, cut short with the locked panel when
 * the article is locked for the reader, and what the reader does with it.
 */
class ArticleDetailFragment : ArticleDetailFragmentBase(R.layout.fragment_article_detail) {
    private lateinit var executor: ArticleDetailExecutor
    private lateinit var state: ArticleDetailState
    private lateinit var adapter: ArticleDetailAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val graph = DependencyGraph.from(requireContext())
        val article = requireArguments().getSerializable(ARG_ARTICLE) as ArticleUi
        state = ArticleDetailState(article, article.section)
        executor = graph.articleDetailExecutor()
        val entryPoint = object : ArticleEntryPoint {
            override fun paragraphFormatter() = ParagraphFormatter()
            override fun movementMethod() = LinkMovementMethod.getInstance()
            override fun configProvider() = graph.configRepository
            override fun remoteConfig() = graph.remoteConfig
            override fun authorAccess() = graph.authorAccess
            override fun timestampFormatter(): DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            override fun articleAnalytics() = graph.articleAnalytics
            override fun mainDispatcher() = Dispatchers.Main
            override fun ioDispatcher() = Dispatchers.IO
            override fun imageLoader() = ImageLoader.with(requireContext())
        }
        adapter = ArticleDetailAdapter(entryPoint, graph.paywallAccessor, viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                is ArticleDetailEvent.SignInRequested -> accept(ArticleDetailIntent.SsoLogin(event.origin))
                is ArticleDetailEvent.SubscriptionRequested -> accept(ArticleDetailIntent.Subscription(event.trigger))
                // The page already shows the article the cover belongs to.
                is ArticleDetailEvent.OpenArticleEvent -> {}
                is ArticleDetailEvent.TagItemClicked -> accept(ArticleDetailIntent.OpenTagItem(event.tag))
                ArticleDetailEvent.MainImageClicked -> accept(ArticleDetailIntent.LeadMedia)
                is ArticleDetailEvent.AuthorClicked -> accept(ArticleDetailIntent.LoadAuthors(event.authors))
                is ArticleDetailEvent.TagClicked -> accept(ArticleDetailIntent.OpenTag)
                ArticleDetailEvent.TextToSpeechClicked -> accept(ArticleDetailIntent.TextToSpeech)
                is ArticleDetailEvent.CoverClicked -> when (val cover = event.cover) {
                    is GalleryContent -> accept(ArticleDetailIntent.OpenImage(cover))
                    is VideoContent -> accept(
                        if (ArticleContentType.YOUTUBE_VIDEO.matches(cover.videoType)) ArticleDetailIntent.OpenYoutube(cover)
                        else ArticleDetailIntent.OpenVideo(cover)
                    )
                    else -> {}
                }
                is ArticleDetailEvent.CommentsClicked -> findNavController().navigate(ArticleDirections.actionComments(event.url, false))
            }
        }
        ArticleDetailBinding.bind(view).articleList.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch { executor.effects().collect(::render) }
        // The text-to-speech player reports how reading an article aloud stands.
        viewLifecycleOwner.lifecycleScope.launch {
            SubscriptionSync.events().filterIsInstance<ArticleAction.ArticleActionLoaded>()
                .collect { accept(ArticleDetailIntent.TextToSpeechState(it.articleId, it.state)) }
        }
        executor.executeAction(ArticleDetailAction.ActionData(article, article.section)) { state }
    }

    override fun onResume() {
        super.onResume()
        accept(ArticleDetailIntent.Resume(shouldDisplayBlurredBackground = false, isNewsDigestArticle = false))
    }

    /** Leaving the page reports how far down the article the reader got, and counts the read. */
    override fun onPause() {
        val list = ArticleDetailBinding.bind(requireView()).articleList
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        accept(ArticleDetailIntent.Scroll(if (range > 0) list.computeVerticalScrollOffset() * 100 / range else 100, isActivityResumed = false))
        accept(ArticleDetailIntent.ReadArticle)
        super.onPause()
    }

    override fun onDestroyView() {
        executor.dispose()
        super.onDestroyView()
    }

    fun accept(intent: ArticleDetailIntent) = executor.executeIntent(intent) { state }

    private fun render(effect: ArticleDetailEffect) {
        when (effect) {
            is ArticleDetailEffect.ContentLoaded -> {
                state = state.copy(content = effect.content)
                adapter.submit(effect.article, effect.content)
            }
            // The lock is applied when the content is loaded, so a paywall that comes into force
            // loads it again.
            ArticleDetailEffect.ShowPaywall, ArticleDetailEffect.LoadContent -> accept(ArticleDetailIntent.Share)
            is ArticleDetailEffect.StartActivity -> startActivity(effect.intent)
            // Topics name no ad unit of their own: the page asks with the config's.
            is ArticleDetailEffect.ShowArticle -> accept(ArticleDetailIntent.LoadAds(DependencyGraph.from(requireContext()).configRepository.defaultTopicAdId()))
            is ArticleDetailEffect.AdReady -> adapter.showAdvert(effect.advert.view, effect.contentType)
            is ArticleDetailEffect.OpenAuthorsProfile -> AuthorUtil.showAuthors(childFragmentManager, effect.authors)
            is ArticleDetailEffect.OpenTopic ->
                (requireActivity() as ToFlowNavigatable).handle(Flow.SingleTopicFlow(effect.topicKey, effect.topicName))
            is ArticleDetailEffect.ShowSsoLogin -> (requireActivity() as ToFlowNavigatable).handle(Flow.AuthFlow(effect.origin))
            is ArticleDetailEffect.ShowSubscription ->
                (requireActivity() as ToFlowNavigatable).handle(Flow.SubscriptionFlow(effect.trigger))
            is ArticleDetailEffect.ShowTextToSpeech ->
                (requireActivity() as TextToSpeechParentActivity).showTextToSpeechPlayer(effect.articleId, effect.title)
            ArticleDetailEffect.ShowSavedToast, ArticleDetailEffect.ShowRemovedToast -> Toast.makeText(
                requireContext(),
                if (effect == ArticleDetailEffect.ShowSavedToast) R.string.article_saved else R.string.article_removed,
                Toast.LENGTH_SHORT,
            ).show()
            is ArticleDetailEffect.ShowGallery -> findNavController().navigate(ArticleDirections.actionGallery(effect.content, state.topicKey))
            is ArticleDetailEffect.ShowImage -> findNavController().navigate(ArticleDirections.actionOpenSinglePhoto(effect.image))
            is ArticleDetailEffect.ShowVideo -> findNavController().navigate(
                if (effect.type == ArticleContentType.YOUTUBE_VIDEO) ArticleDirections.actionYoutubeVideo(effect.article, null, effect.content)
                else ArticleDirections.actionJwVideo(effect.article, null, effect.content)
            )
            is ArticleDetailEffect.ShowSoftNag -> effect.state.run {
                findNavController().navigate(ArticleDirections.actionSoftNag(appName, currentImpressions, totalImpressions))
            }
            else -> {}
        }
    }

    companion object {
        private const val ARG_ARTICLE = "article"
        private const val ARG_POSITION = "position"

        fun newInstance(articleUi: ArticleUi, position: Int): ArticleDetailFragment =
            ArticleDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ARTICLE, articleUi)
                    putInt(ARG_POSITION, position)
                }
            }
    }
}
