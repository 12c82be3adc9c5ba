/*
 * Binds an embedded-content item to a labelled button and a title, and turns a button click into
 * an open-URL action plus a title write into a shared store. bind caches the item, and the click
 * listener, set once at construction, reads that cached item when clicked. bind must therefore run
 * before any click. The URL is sent first through SubscriptionSync inside a main-dispatcher
 * coroutine, and then the title is stored.
 */
package article.holder

import action.ArticleAction
import action.SubscriptionSync
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jaltevio.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.EmbeddedContent
import di.ArticleEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleWebEmbeddedContentHolder(view: View, private val articleSingletonEntryPoint: ArticleEntryPoint) :
    ArticleItemViewHolder(view) {
    private val button: Button = view.findViewById(R.id.web_embedded_button)
    private val titleView: TextView = view.findViewById(R.id.lblWebEmbeddedContentTitle)
    /**
     * Replaced on every bind, so it holds the item most recently bound to this reused holder.
     */
    private var embeddedContent: EmbeddedContent? = null

    init {
        // Registered once; the handler reads embeddedContent only at click time, so it acts on the
        // latest bind.
        button.setOnClickListener { openEmbeddedUrl() }
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Throws ClassCastException for any other Content type; after the cast, content is
        // smart-cast to EmbeddedContent.
        content as EmbeddedContent
        embeddedContent = content
        val buttonTextValue = getEmbeddedText(button.resources, content.label())
        button.text = buttonTextValue
        titleView.text = content.title()
        titleView.visibility = View.VISIBLE
    }

    private fun getEmbeddedText(resources: Resources, label: String?): String {
        return resources.getString(R.string.article_embedded_content_text, label)
    }

    private fun openEmbeddedUrl() {
        openExternalUrl(embeddedContent!!.url())
        showTitle(embeddedContent!!.title())
    }

    private fun openExternalUrl(embeddedUrl: String?) {
        // A new main-dispatcher scope is made per click, so the sync call starts on the main
        // thread and is not tied to this holder.
        CoroutineScope(Dispatchers.Main).launch {
            SubscriptionSync.sync(
                ArticleAction.OpenUrl(
                    embeddedUrl,
                    true
                )
            )
        }
    }

    private fun showTitle(embeddedTitle: String?) {
        // The title goes into a store obtained from the entry point, so it is shared state outside
        // this holder.
        articleSingletonEntryPoint.embeddedContentStore().title = embeddedTitle
    }
}
