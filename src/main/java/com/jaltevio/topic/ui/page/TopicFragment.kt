package com.jaltevio.topic.ui.page

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import teaser.TeaserAdapter
import teaser.TeaserArticleClick

/**
 * A topic's page: its teasers with adverts in their slots, an error panel when no teaser could be
 * loaded, and refresh. The arguments are those of the destination `singleTopic`.
 */
class TopicFragment : Fragment(R.layout.fragment_teaser_feed), TeaserAdapter.Listener {
    private lateinit var store: TopicStore
    private lateinit var pagingController: LinearPagingController
    private val adapter = TeaserAdapter(this)
    private val host get() = requireActivity() as ToFlowNavigatable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = DependencyGraph.from(requireContext())
        store = TopicStoreFactory(DefaultStoreFactory(), graph.topicExecutor())
            .create(requireArguments().getString("topicKey")!!, false, graph.subscriptionRepository)
        store.listenToTopicUpdateEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val teasers = view.findViewById<RecyclerView>(R.id.rvTeasers)
        val progress = view.findViewById<View>(R.id.pbTeasers)
        val error = view.findViewById<View>(R.id.llFeedError)
        val banner = view.findViewById<View>(R.id.tvNewContent)
        teasers.layoutManager = LinearLayoutManager(requireContext())
        teasers.adapter = adapter
        pagingController = LinearPagingController(teasers)
        teasers.addOnScrollListener(pagingController)
        view.findViewById<View>(R.id.btnFeedRefresh).setOnClickListener {
            error.visibility = View.GONE
            progress.visibility = View.VISIBLE
            store.accept(TopicStore.Intent.Refresh(requestPushPromptOnLoad = false))
        }
        banner.setOnClickListener { store.accept(TopicStore.Intent.NewContentBannerChanged(false)) }
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { state ->
                progress.visibility = if (state.teasers == null) View.VISIBLE else View.GONE
                error.visibility = if (state.teasers?.isEmpty() == true) View.VISIBLE else View.GONE
                adapter.teasers = state.teasers.orEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.collect { label ->
                when (label) {
                    is TopicStore.Label.OpenArticle ->
                        host.handle(Flow.ArticlesPagerFlow(label.articleIds, false, teaserPosition = label.position))
                    is TopicStore.Label.OpenTag ->
                        host.handle(Flow.SingleTopicFlow(label.topicKey, label.tag.name, label.position))
                    is TopicStore.Label.OpenPuzzle ->
                        findNavController().navigate(R.id.puzzleArticle, bundleOf("url" to label.puzzleUrl))
                    is TopicStore.Label.ShowLogin -> host.handle(Flow.AuthFlow(label.origin))
                    is TopicStore.Label.ShowSubscription -> host.handle(Flow.SubscriptionFlow(label.trigger))
                    is TopicStore.Label.NavigateTo -> host.handle(label.destination)
                    is TopicStore.Label.NewContentBanner ->
                        banner.visibility = if (label.isVisible) View.VISIBLE else View.GONE
                    is TopicStore.Label.ResetSaveState -> adapter.notifyItemChanged(label.position)
                    is TopicStore.Label.VerifyEmail ->
                        Toast.makeText(requireContext(), getString(R.string.feed_verify_email, label.email), Toast.LENGTH_LONG).show()
                    TopicStore.Label.SavedArticlesUpdated, TopicStore.Label.LoginCompleted -> Unit
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        store.accept(TopicStore.Intent.Resume)
    }

    override fun onPause() {
        store.accept(TopicStore.Intent.ScrollDepthChanged(pagingController.getMaxPercentage()))
        store.accept(TopicStore.Intent.Pause)
        super.onPause()
    }

    override fun onDestroy() {
        store.accept(TopicStore.Intent.Destroy)
        store.dispose()
        super.onDestroy()
    }

    override fun onTeaserClick(click: TeaserArticleClick) =
        store.accept(TopicStore.Intent.OpenArticleDirect(click, click.article.isLocked))

    override fun onTopicLabelClick(click: TeaserArticleClick) =
        store.accept(TopicStore.Intent.TeaserClicked(click, click.article.isLocked))

    override fun onSaveClick(click: TeaserArticleClick) = store.accept(TopicStore.Intent.SaveArticle(click))
}
