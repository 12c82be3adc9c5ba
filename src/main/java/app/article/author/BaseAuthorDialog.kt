package app.article.author

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import di.DependencyGraph

/**
 * The author dialogs' Hilt base: fills their @Inject fields from the app's graph when attached.
 */
abstract class BaseAuthorDialog(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DependencyGraph.from(context).inject(this)
    }
}
