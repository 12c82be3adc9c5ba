package com.jaltevio.article.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jaltevio.domain.model.ArticleUi

/**
 * One article's page in the article pager.
 */
class ArticleDetailFragment : Fragment() {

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
