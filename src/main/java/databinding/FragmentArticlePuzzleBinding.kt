package databinding

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.jaltevio.news.R
import com.jaltevio.sharedui.view.GeneralErrorView

/** Binds the puzzle page's layout (`fragment_article_puzzle`). */
class FragmentArticlePuzzleBinding private constructor(
    private val root: View,
    val viewAppBar: ViewAppBarBinding,
    val wvPuzzle: WebView,
    val progressBar: ProgressBar,
    val generalErrorView: GeneralErrorView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentArticlePuzzleBinding(
            root,
            ViewAppBarBinding(root.findViewById(R.id.viewAppBar)),
            root.findViewById(R.id.wvPuzzle),
            root.findViewById(R.id.progressBar),
            root.findViewById(R.id.generalErrorView),
        )
    }
}

/** Binds the included app bar (`view_app_bar`). */
class ViewAppBarBinding(private val root: View) : ViewBinding {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    override fun getRoot() = root
}
