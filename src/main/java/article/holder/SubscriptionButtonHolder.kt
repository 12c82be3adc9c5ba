/*
 * Shows or hides a subscription button based on a flag fixed at construction. A click on the
 * button emits a subscription request event with the AD_FREE trigger.
 */
package article.holder

import android.annotation.SuppressLint
import android.view.View
import com.jaltevio.news.R
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger

class SubscriptionButtonHolder(
    view: View,
    private val subscriptionEnabled: Boolean
) : ArticleItemViewHolder(view) {
    /**
     * Looked up once; a layout without btnSubscription fails here at construction.
     */
    private val subscriptionButton: View = itemView.findViewById(R.id.btnSubscription)

    init {
        bindClickListener()
    }

    private fun setSubscriptionVisible(isSubscriptionVisible: Boolean) {
        if (isSubscriptionVisible) {
            subscriptionButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the row's size
            // does not depend on the flag.
            subscriptionButton.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("CheckResult")
    private fun bindClickListener() {
        // The listener is set once in init, and each click emits a new event.
        subscriptionButton.setOnClickListener {
            events().onNext(
                ArticleDetailEvent.SubscriptionRequested(
                    trigger = SubscriptionTrigger.AD_FREE
                )
            )
        }
    }

    override fun bind(articleUi: ArticleUi, content: Content) {
        // Visibility depends only on the constructor flag, never on the article or content.
        setSubscriptionVisible(subscriptionEnabled)
    }
}
