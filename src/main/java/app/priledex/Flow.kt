/*
 * Lists the screens the app can be sent to as one closed set of cases, so a `when` over Flow can
 * be exhaustive. Cases that need input carry it as data class fields. Cases with no input are data
 * objects, so all uses of one of them are equal. A FlowHandler is handed one of these values.
 */
package app.priledex

import android.support.v4.media.MediaDescriptionCompat
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class Flow {

    data class SinglePodcastFlow(
        val openedFromCard: Boolean,
        val isMiniPlayerVisible: Boolean,
        val mediaDescription: MediaDescriptionCompat?,
        val podcastShowId: String,
        val duration: Int,
        val publishedDate: String,
        val isExplicit: Boolean
    ) : Flow()

    data class SingleEpisodeFlow(
        val openedFromCard: Boolean,
        val isMiniPlayerVisible: Boolean,
        val mediaDescription: MediaDescriptionCompat?,
        val podcastShowId: String
    ) : Flow()

    /**
     * authEntry falls back to AuthEntry.Default when only the origin is given.
     */
    data class AuthFlow(
        val ssoEventOrigin: SsoEventOrigin,
        val authEntry: AuthEntry = AuthEntry.Default
    ) : Flow()

    data object HomeFeedFlow : Flow()

    data object MyNewsFlow : Flow()

    data object SavedArticlesFlow : Flow()

    data object MyAccountFlow : Flow()

    /**
     * Carries the full ArticleUi for one article; index and position default to 0.
     */
    data class SingleArticleFlow(
        val articleUi: ArticleUi,
        val redirectToComments: Boolean,
        val newsDigestIndex: Int = 0,
        val teaserPosition: Int = 0
    ) : Flow()

    /**
     * Unlike SingleArticleFlow, names articles only by their ids, as a list for paging.
     */
    data class ArticlesPagerFlow(
        val articlesIds: List<String>,
        val redirectToComments: Boolean,
        val newsDigestIndex: Int = 0,
        val teaserPosition: Int = 0
    ) : Flow()

    data object PuzzlesFlow : Flow()

    data object PremiumFlow : Flow()

    data class SubscriptionFlow(
        val subscriptionTrigger: SubscriptionTrigger
    ) : Flow()

    data class SingleTopicFlow(
        val topicKey: String,
        val activityTitle: String,
        val position: Int = 0
    ) : Flow()

    data object EditFlow : Flow()

    data object PodcastFlow : Flow()

}
