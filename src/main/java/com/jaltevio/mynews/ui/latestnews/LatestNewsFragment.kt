package com.jaltevio.mynews.ui.latestnews

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.mynews.ui.latestnews.LatestNewsStore.Effect
import com.jaltevio.mynews.ui.latestnews.LatestNewsStore.Intent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import teaser.TeaserAdapter
import teaser.TeaserArticleClick

/**
 * The latest articles of the reader's topics, a page of My News. A reader who is not signed in is
 * asked to sign in; a load that fails shows an error panel with refresh.
 */
class LatestNewsFragment : Fragment(R.layout.fragment_teaser_feed), TeaserAdapter.Listener {
    private lateinit var store: LatestNewsStore
    private val adapter = TeaserAdapter(this)
    private val host get() = requireActivity() as ToFlowNavigatable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = LatestNewsStore.create(DefaultStoreFactory(), DependencyGraph.from(requireContext()).latestNewsExecutor())
        store.accept(Intent.Refresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val teasers = view.findViewById<RecyclerView>(R.id.rvTeasers)
        val progress = view.findViewById<View>(R.id.pbTeasers)
        val panel = view.findViewById<View>(R.id.llFeedError)
        val message = view.findViewById<TextView>(R.id.tvFeedError)
        val button = view.findViewById<Button>(R.id.btnFeedRefresh)
        teasers.layoutManager = LinearLayoutManager(requireContext())
        teasers.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.collect { state ->
                progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                panel.visibility = if (state.isLoggedOut || state.error != null) View.VISIBLE else View.GONE
                message.setText(if (state.isLoggedOut) R.string.feed_sign_in else R.string.feed_error)
                button.setText(if (state.isLoggedOut) R.string.feed_sign_in_button else R.string.feed_refresh)
                button.setOnClickListener {
                    store.accept(if (state.isLoggedOut) Intent.AnalyticsRefresh(REFRESH) else Intent.Analytics(REFRESH))
                }
                adapter.teasers = state.teasers
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.collect { effect ->
                when (effect) {
                    is Effect.Open -> host.handle(Flow.ArticlesPagerFlow(effect.articleIds, false, teaserPosition = effect.position))
                    is Effect.OpenTopic -> host.handle(Flow.SingleTopicFlow(effect.topicKey, effect.tag.name, effect.click.position))
                    is Effect.OpenSubscription -> host.handle(Flow.SubscriptionFlow(effect.trigger))
                    is Effect.SsoStarted -> host.handle(Flow.AuthFlow(effect.origin))
                    is Effect.Navigate -> host.handle(effect.target)
                    is Effect.ItemChanged -> adapter.notifyItemChanged(effect.position)
                    is Effect.Login ->
                        Toast.makeText(requireContext(), getString(R.string.feed_verify_email, effect.email), Toast.LENGTH_LONG).show()
                    Effect.Loading -> progress.visibility = View.VISIBLE
                    Effect.ArticleSaved, Effect.ArticleRemoved -> Unit
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        store.accept(Intent.Resume)
    }

    override fun onPause() {
        store.accept(Intent.Pause)
        super.onPause()
    }

    override fun onDestroy() {
        store.accept(Intent.Destroy)
        store.dispose()
        super.onDestroy()
    }

    override fun onTeaserClick(click: TeaserArticleClick) = store.accept(Intent.Teaser(click, click.article.isLocked))

    override fun onTopicLabelClick(click: TeaserArticleClick) = store.accept(Intent.Tag(click))

    override fun onSaveClick(click: TeaserArticleClick) = store.accept(Intent.Opt(false, click))

    private companion object {
        /** The analytics event of a refresh the reader asked for. */
        const val REFRESH = 3
    }
}
