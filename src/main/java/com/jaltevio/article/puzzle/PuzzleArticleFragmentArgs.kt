package com.jaltevio.article.puzzle

import android.os.Bundle
import androidx.navigation.NavArgs

/** The puzzle page's arguments: the puzzle's [title] for the toolbar and the [url] of its page. */
data class PuzzleArticleFragmentArgs(val title: String? = null, val url: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PuzzleArticleFragmentArgs(bundle.getString("title"), bundle.getString("url"))
    }
}
