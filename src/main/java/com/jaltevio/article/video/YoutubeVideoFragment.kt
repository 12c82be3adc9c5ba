package com.jaltevio.article.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.jaltevio.domain.model.content.VideoContent

/**
 * An article's YouTube video ([ArticleDirections.actionYoutubeVideo]); YouTube's player is not
 * served, so a web view opens the video's page.
 */
class YoutubeVideoFragment : Fragment() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl((requireArguments().getSerializable("content") as VideoContent).url)
        }
}
