/*
 * Builds the NavDirections objects that FlowNavigator hands to the NavController, one global
 * action per destination. Destinations without arguments use the library's
 * ActionOnlyNavDirections. The rest use a private class per action; each stores its arguments,
 * exposes a fixed action id from NavigationIds, and builds a fresh Bundle every time arguments is
 * read. Object arguments go into the Bundle as Parcelable or Serializable after a reflection check
 * on their declared type. Each class defines equals, hashCode and toString over its fields, so two
 * directions with equal arguments compare equal.
 */
package app.priledex

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger
import java.io.Serializable
import java.util.Arrays

/**
 * The private constructor keeps the outer class from being instantiated. All access goes through
 * the companion, which is named Actions, so callers write MainNavDirections.Actions.x().
 */
class MainNavDirections private constructor() {
    companion object Actions {
        /**
         * Each argument-free factory returns directions holding only an action id and an empty
         * argument Bundle.
         */
        fun edit(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalEdit)

        fun homeFeed(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalHomeFeed)

        fun myAccount(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalMyAccount)

        fun myNews(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalMyNews)

        fun podcast(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalPodcast)

        fun premium(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalPremium)

        fun puzzles(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionGlobalPuzzles)

        fun savedArticles(): NavDirections =
                ActionOnlyNavDirections(NavigationIds.actionGlobalSavedArticles)

        /**
         * Returns the private AuthDirections typed as plain NavDirections, so callers cannot reach
         * its fields.
         */
        fun auth(ssoOrigin: SsoEventOrigin, authEntry: AuthEntry): NavDirections =
                AuthDirections(ssoOrigin, authEntry)

        fun subscription(trigger: SubscriptionTrigger): NavDirections =
                SubscriptionDirections(trigger)

        /**
         * articleUi may be null, and the null is passed on into the Bundle as is.
         */
        fun singleArticle(
            articleUi: ArticleUi?,
            redirectToComments: Boolean,
            newsDigestIndex: Int,
            teaserPosition: Int
        ): NavDirections = SingleArticleDirections(
            articleUi,
            redirectToComments,
            newsDigestIndex,
            teaserPosition
        )

        fun singleTopic(topicKey: String, activityTitle: String, position: Int): NavDirections =
                SingleTopicDirections(topicKey, activityTitle, position)

        /**
         * A null articlesIds is accepted and ends up stored as a null string array.
         */
        fun articlesPager(
            articlesIds: Array<String>?,
            redirectToComments: Boolean,
            teaserPosition: Int
        ): NavDirections =
                ArticlesPagerDirections(articlesIds, redirectToComments, teaserPosition)

        fun singlePodcast(
            podcastShowId: String,
            duration: Int,
            publishedDate: String,
            isExplicit: Boolean,
            openedFromCard: Boolean,
            isMiniPlayerVisible: Boolean,
            mediaDescription: MediaDescriptionCompat?
        ): NavDirections = SinglePodcastDirections(
            podcastShowId,
            duration,
            publishedDate,
            isExplicit,
            openedFromCard,
            isMiniPlayerVisible,
            mediaDescription
        )

        fun singleEpisode(
            podcastShowId: String,
            openedFromCard: Boolean,
            isMiniPlayerVisible: Boolean,
            mediaDescription: MediaDescriptionCompat?
        ): NavDirections = SingleEpisodeDirections(
            podcastShowId,
            openedFromCard,
            isMiniPlayerVisible,
            mediaDescription
        )

    }

    /**
     * Carries both sign-in arguments. Neither is nullable, so the non-null casts below never see
     * null.
     */
    private class AuthDirections(
        private val ssoOrigin: SsoEventOrigin,
        private val authEntry: AuthEntry
    ) : NavDirections {
        /**
         * Fixed for the class. NavController.navigate uses it to pick the global action.
         */
        override val actionId: Int = NavigationIds.actionGlobalAuth

        override val arguments: Bundle
            /**
             * The checks test the declared class, not the runtime object, so every call takes the
             * same branch. An enum type passes the Serializable check because every Java enum
             * implements Serializable. The exception fires only for a type that is neither
             * Parcelable nor Serializable. Because arguments is read when navigation happens, a
             * failing type shows up then, not when the directions are built.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    // Reading the value back from the Bundle needs this same key string.
                    result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(AuthEntry::class.java)) {
                    result.putParcelable("authEntry", this.authEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AuthEntry::class.java)) {
                    result.putSerializable("authEntry", this.authEntry as Serializable)
                } else {
                    throw UnsupportedOperationException(AuthEntry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Uses the usual 31-multiplier combination. Int arithmetic wraps on overflow, which still
         * yields a usable hash.
         */
        override fun hashCode(): Int {
            val result = ssoOrigin.hashCode()
            return 31 * result + authEntry.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalAuth(ssoOrigin=$ssoOrigin, authEntry=$authEntry)"
        }

        /**
         * Compares exactly the two fields that hashCode combines, so equal directions always hash
         * equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthDirections) return false
            if (ssoOrigin != other.ssoOrigin) return false
            if (authEntry != other.authEntry) return false
            return true
        }
    }

    /**
     * Wraps a single trigger and serializes it by the same Parcelable-or-Serializable rule as
     * AuthDirections.
     */
    private class SubscriptionDirections(
        private val trigger: SubscriptionTrigger
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionGlobalSubscription

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
                    result.putParcelable("trigger", this.trigger as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
                    result.putSerializable("trigger", this.trigger as Serializable)
                } else {
                    throw UnsupportedOperationException(SubscriptionTrigger::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun hashCode(): Int {
            // With only one field, the hash is simply the trigger's own hash.
            return trigger.hashCode()
        }

        override fun toString(): String {
            // Names the global action rather than the class, followed by the field values.
            return "ActionGlobalSubscription(trigger=$trigger)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionDirections) return false
            if (trigger != other.trigger) return false
            return true
        }
    }

    private class SingleArticleDirections(
        private val articleUi: ArticleUi?,
        private val redirectToComments: Boolean,
        private val newsDigestIndex: Int,
        private val teaserPosition: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionGlobalSingleArticle

        override val arguments: Bundle
            /**
             * The nullable casts let a null articleUi through. The branch is still chosen from
             * ArticleUi's class, so a null is stored under whichever put matches that type.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                    result.putParcelable("articleUi", this.articleUi as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                    result.putSerializable("articleUi", this.articleUi as Serializable?)
                } else {
                    throw UnsupportedOperationException(ArticleUi::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Primitive arguments use typed puts and need no type check.
                result.putBoolean("redirectToComments", this.redirectToComments)
                result.putInt("newsDigestIndex", this.newsDigestIndex)
                result.putInt("teaserPosition", this.teaserPosition)
                return result
            }

        /**
         * Worked example: a null articleUi gives 0. redirectToComments true adds Boolean's hash
         * 1231, giving 31*0+1231=1231. newsDigestIndex 0 gives 31*1231=38161. teaserPosition 3
         * gives 31*38161+3=1182994.
         */
        override fun hashCode(): Int {
            var result = articleUi?.hashCode() ?: 0
            result = 31 * result + redirectToComments.hashCode()
            result = 31 * result + newsDigestIndex
            return 31 * result + teaserPosition
        }

        override fun toString(): String {
            return "ActionGlobalSingleArticle(articleUi=$articleUi," +
                    " redirectToComments=$redirectToComments," +
                    " newsDigestIndex=$newsDigestIndex," +
                    " teaserPosition=$teaserPosition)"
        }

        /**
         * Checks the same four fields that hashCode combines. A null articleUi equals only another
         * null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleArticleDirections) return false
            if (articleUi != other.articleUi) return false
            if (redirectToComments != other.redirectToComments) return false
            if (newsDigestIndex != other.newsDigestIndex) return false
            if (teaserPosition != other.teaserPosition) return false
            return true
        }
    }

    private class SingleTopicDirections(
        private val topicKey: String,
        private val activityTitle: String,
        private val position: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionGlobalSingleTopic

        /**
         * Holds only Strings and an Int, so no reflection check or cast is needed.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("topicKey", this.topicKey)
                result.putString("activityTitle", this.activityTitle)
                result.putInt("position", this.position)
                return result
            }

        /**
         * Example: topicKey "a" (hash 97), activityTitle "b" (hash 98) and position 2 give
         * 31*97+98=3105, then 31*3105+2=96257.
         */
        override fun hashCode(): Int {
            var result = topicKey.hashCode()
            result = 31 * result + activityTitle.hashCode()
            return 31 * result + position
        }

        override fun toString(): String {
            return "ActionGlobalSingleTopic(topicKey=$topicKey," +
                    " activityTitle=$activityTitle," +
                    " position=$position)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleTopicDirections) return false
            if (topicKey != other.topicKey) return false
            if (activityTitle != other.activityTitle) return false
            if (position != other.position) return false
            return true
        }
    }

    /**
     * The defaults apply only to direct construction. The one call shown, in articlesPager, passes
     * all three values.
     */
    private class ArticlesPagerDirections(
        private val articlesIds: Array<String>? = null,
        private val redirectToComments: Boolean = false,
        private val teaserPosition: Int = 0
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionGlobalArticlesPager

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putStringArray accepts a null array, so a missing id list is stored as null
                // under this key.
                result.putStringArray("articlesIds", this.articlesIds)
                result.putBoolean("redirectToComments", this.redirectToComments)
                result.putInt("teaserPosition", this.teaserPosition)
                return result
            }

        override fun hashCode(): Int {
            // contentHashCode hashes the array's elements in order and returns 0 for a null array.
            var result = articlesIds.contentHashCode()
            result = 31 * result + redirectToComments.hashCode()
            return 31 * result + teaserPosition
        }

        override fun toString(): String {
            // Arrays.toString prints the elements, or null. Interpolating the array directly would
            // print only its type and identity hash.
            return "ActionGlobalArticlesPager(articlesIds=${Arrays.toString(articlesIds)}," +
                    " redirectToComments=$redirectToComments," +
                    " teaserPosition=$teaserPosition)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ArticlesPagerDirections) return false
            if (articlesIds != other.articlesIds) return false
            if (redirectToComments != other.redirectToComments) return false
            if (teaserPosition != other.teaserPosition) return false
            return true
        }
    }

    private class SinglePodcastDirections(
        private val podcastShowId: String,
        private val duration: Int,
        private val publishedDate: String,
        private val isExplicit: Boolean,
        private val openedFromCard: Boolean,
        private val isMiniPlayerVisible: Boolean,
        private val mediaDescription: MediaDescriptionCompat?
    ) : NavDirections {
        /**
         * Stores the seven podcast arguments under keys named after the fields.
         */
        override val actionId: Int = NavigationIds.actionGlobalSinglePodcast

        override val arguments: Bundle
            /**
             * MediaDescriptionCompat is Parcelable, so the first branch is the one taken. Unlike
             * the classes above, no exception follows the two checks: a type matching neither
             * would simply leave the mediaDescription key out. A null mediaDescription is stored
             * as null.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("podcastShowId", this.podcastShowId)
                result.putInt("duration", this.duration)
                result.putString("publishedDate", this.publishedDate)
                result.putBoolean("isExplicit", this.isExplicit)
                result.putBoolean("openedFromCard", this.openedFromCard)
                result.putBoolean("isMiniPlayerVisible", this.isMiniPlayerVisible)
                if (Parcelable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                    result.putParcelable("mediaDescription", this.mediaDescription as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                    result.putSerializable("mediaDescription",
                            this.mediaDescription as Serializable?)
                }
                return result
            }

        /**
         * A null mediaDescription contributes 0. Each Boolean contributes 1231 for true or 1237
         * for false.
         */
        override fun hashCode(): Int {
            var result = podcastShowId.hashCode()
            result = 31 * result + duration
            result = 31 * result + publishedDate.hashCode()
            result = 31 * result + isExplicit.hashCode()
            result = 31 * result + openedFromCard.hashCode()
            result = 31 * result + isMiniPlayerVisible.hashCode()
            return 31 * result + (mediaDescription?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ActionGlobalSinglePodcast(podcastShowId=$podcastShowId," +
                    " duration=$duration," +
                    " publishedDate=$publishedDate," +
                    " isExplicit=$isExplicit," +
                    " openedFromCard=$openedFromCard," +
                    " isMiniPlayerVisible=$isMiniPlayerVisible," +
                    " mediaDescription=$mediaDescription)"
        }

        /**
         * Compares all seven fields that hashCode combines. mediaDescription uses its own equals,
         * and null matches only null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SinglePodcastDirections) return false
            if (podcastShowId != other.podcastShowId) return false
            if (duration != other.duration) return false
            if (publishedDate != other.publishedDate) return false
            if (isExplicit != other.isExplicit) return false
            if (openedFromCard != other.openedFromCard) return false
            if (isMiniPlayerVisible != other.isMiniPlayerVisible) return false
            if (mediaDescription != other.mediaDescription) return false
            return true
        }
    }

    private class SingleEpisodeDirections(
        private val podcastShowId: String,
        private val openedFromCard: Boolean,
        private val isMiniPlayerVisible: Boolean,
        private val mediaDescription: MediaDescriptionCompat?
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionGlobalSingleEpisode

        /**
         * Holds the podcast fields minus duration, publishedDate and isExplicit. The puts come in
         * a different order, which does not matter because Bundle entries are looked up by key. As
         * with the podcast directions, there is no exception if neither type check passes.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putBoolean("openedFromCard", this.openedFromCard)
                result.putBoolean("isMiniPlayerVisible", this.isMiniPlayerVisible)
                if (Parcelable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                    result.putParcelable("mediaDescription", this.mediaDescription as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)) {
                    result.putSerializable("mediaDescription",
                            this.mediaDescription as Serializable?)
                }
                result.putString("podcastShowId", this.podcastShowId)
                return result
            }

        /**
         * Combines the same four fields in constructor order, with 0 standing in for a null
         * mediaDescription.
         */
        override fun hashCode(): Int {
            var result = podcastShowId.hashCode()
            result = 31 * result + openedFromCard.hashCode()
            result = 31 * result + isMiniPlayerVisible.hashCode()
            return 31 * result + (mediaDescription?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ActionGlobalSingleEpisode(podcastShowId=$podcastShowId," +
                    " openedFromCard=$openedFromCard," +
                    " isMiniPlayerVisible=$isMiniPlayerVisible," +
                    " mediaDescription=$mediaDescription)"
        }

        /**
         * Compares the same four fields that hashCode uses, so equal episode directions hash
         * equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleEpisodeDirections) return false
            if (podcastShowId != other.podcastShowId) return false
            if (openedFromCard != other.openedFromCard) return false
            if (isMiniPlayerVisible != other.isMiniPlayerVisible) return false
            if (mediaDescription != other.mediaDescription) return false
            return true
        }
    }
}
