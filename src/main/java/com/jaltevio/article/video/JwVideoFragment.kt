package com.jaltevio.article.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.jaltevio.domain.model.content.VideoContent

/**
 * An article's JW Player video ([ArticleDirections.actionJwVideo]); the JW player is not served,
 * so the platform's video view plays the video's address.
 */
class JwVideoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        VideoView(requireContext()).apply {
            setMediaController(MediaController(context).also { it.setAnchorView(this) })
            setVideoPath((requireArguments().getSerializable("content") as VideoContent).url)
            start()
        }
}
