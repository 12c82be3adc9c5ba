package com.jaltevio.podcast.ui.player

import android.content.ComponentName
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.jaltevio.news.R
import com.jaltevio.podcast.service.PodcastService

/** A podcast's or an episode's details from the destination's arguments, played through the podcast service. */
class PodcastPlayerFragment : Fragment(R.layout.fragment_podcast_player) {
    private lateinit var browser: MediaBrowserCompat

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val description = BundleCompat.getParcelable(args, "mediaDescription", MediaDescriptionCompat::class.java)
        view.findViewById<TextView>(R.id.tvPodcastTitle).text = description?.title
        view.findViewById<TextView>(R.id.tvPodcastDescription).text = description?.description
        val play = view.findViewById<Button>(R.id.btnPodcastPlay)
        browser = MediaBrowserCompat(requireContext(), ComponentName(requireContext(), PodcastService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                val controller = MediaControllerCompat(requireContext(), browser.sessionToken)
                play.setOnClickListener {
                    val extras = Bundle().apply { putString("showId", args.getString("podcastShowId")) }
                    controller.transportControls.playFromMediaId(description?.mediaId, extras)
                }
            }
        }, null)
        browser.connect()
    }

    override fun onDestroyView() {
        browser.disconnect()
        super.onDestroyView()
    }
}
