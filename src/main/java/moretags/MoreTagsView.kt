package moretags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ArticleMoreTagsBinding

/** The article's tags under its content, each a chip that opens its topic. */
class MoreTagsView(context: Context) : LinearLayout(context) {
    val binding: ArticleMoreTagsBinding

    var controller: MoreTagsController? = null

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = ArticleMoreTagsBinding.inflate(LayoutInflater.from(context), this)
    }
}
