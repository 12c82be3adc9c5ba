package com.jaltevio.homefeed.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch

/**
 * The home feed: one row per section that the home config lists, in its order.
 */
class HomeFeedFragment : Fragment(R.layout.fragment_home_feed) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sections = view.findViewById<LinearLayout>(R.id.llHomeFeedSections)
        viewLifecycleOwner.lifecycleScope.launch {
            DependencyGraph.from(requireContext()).topicRepository.getHomeFeedItems().forEach {
                sections.addView(TextView(requireContext()).apply { text = it.topic.name })
            }
        }
    }
}
