package com.jaltevio.article.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jaltevio.domain.model.ArticleUi

/**
 * Placeholder for the article detail page (built on branch art-detail): shows the article's title.
 */
class ArticleDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = (requireArguments().getSerializable("articleUi") as ArticleUi).title }

    companion object {
        fun newInstance(articleUi: ArticleUi, position: Int) =
            ArticleDetailFragment().apply { arguments = bundleOf("articleUi" to articleUi, "position" to position) }
    }
}
