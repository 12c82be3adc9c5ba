package com.jaltevio.article.puzzle

import android.content.Context
import androidx.fragment.app.Fragment
import di.DependencyGraph

/** Base of the puzzle page, injected once on attach from the app's object graph. */
abstract class BasePuzzleArticleFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            DependencyGraph.from(context).inject(this as PuzzleArticleFragment)
        }
    }
}
