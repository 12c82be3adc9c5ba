package com.jaltevio.podcast.ui.list

import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.priledex.Flow
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.podcast.service.PodcastService
import com.jaltevio.podcast.ui.list.PodcastsListContract.Effect
import com.jaltevio.podcast.ui.list.PodcastsListContract.Intent
import di.DependencyGraph
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/** The podcast tab: the podcasts, a podcast's episodes, and the player's errors. */
class PodcastsListFragment : Fragment(R.layout.fragment_podcasts_list) {
    private lateinit var executor: PodcastsListExecutor
    private lateinit var browser: MediaBrowserCompat
    private var controller: MediaControllerCompat? = null
    private var showId = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        executor = DependencyGraph.from(requireContext()).podcastsListExecutor()
        val list = view.findViewById<ListView>(R.id.lvPodcasts)
        val error = view.findViewById<TextView>(R.id.tvPodcastsError)
        browser = MediaBrowserCompat(requireContext(), ComponentName(requireContext(), PodcastService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                controller = MediaControllerCompat(requireContext(), browser.sessionToken)
                accept(Intent.Refresh(controller, emptyFlow()))
                browser.subscribe(PodcastService.ROOT, object : MediaBrowserCompat.SubscriptionCallback() {
                    override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) = accept(Intent.Load)
                })
            }
        }, null)
        accept(Intent.SetTopic(TOPIC_KEY, browser))
        viewLifecycleOwner.lifecycleScope.launch {
            executor.viewStates().collect { result ->
                when (result) {
                    is PodcastsListResult.PodcastsLoaded -> {
                        val podcasts = result.podcasts.filterNotNull()
                        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, podcasts.map { it.title })
                        list.setOnItemClickListener { _, _, position, _ ->
                            showId = podcasts[position].id
                            accept(Intent.LoadEpisodes(showId))
                        }
                    }
                    is PodcastsListResult.EpisodesLoaded -> {
                        val episodes = result.episodes.orEmpty().filterNotNull()
                        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, episodes.map { it.title })
                        list.setOnItemClickListener { _, _, position, _ -> accept(Intent.PodcastClicked(episodes[position], showId)) }
                    }
                    PodcastsListResult.Ready -> Unit
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            executor.effects().collect { effect ->
                val navigator = requireActivity() as ToFlowNavigatable
                when (effect) {
                    is Effect.ErrorMessage -> {
                        error.text = effect.message
                        error.isVisible = true
                    }
                    is Effect.PodcastMediaDetailsSelected -> navigator.handle(
                        Flow.SinglePodcastFlow(false, false, effect.description, effect.showId, effect.duration, effect.publishedDate, effect.isExplicit)
                    )
                    is Effect.PodcastMediaSelected -> navigator.handle(Flow.SingleEpisodeFlow(false, false, effect.description, effect.showId))
                    else -> Unit
                }
            }
        }
        browser.connect()
    }

    private fun accept(intent: Intent) = executor.executeIntent(intent) { PodcastsListContract.State }

    override fun onDestroyView() {
        accept(Intent.UnregisterCallback(controller))
        browser.disconnect()
        executor.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val TOPIC_KEY = "podcast"
    }
}
