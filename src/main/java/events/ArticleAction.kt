package events

import android.content.Intent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import texttospeech.TextToSpeechState

/**
 * The app-wide events that [SubscriptionSync] carries between screens and data sources.
 */
sealed class ArticleAction {
    data object ConfigSuccess : ArticleAction()
    data object ConfigError : ArticleAction()
    data object TopicsUpdated : ArticleAction()

    /** The reader asked for the followed topics to be loaded again. */
    data object Refresh : ArticleAction()

    /** The reader's subscription became active, or ended. */
    data class Cleared(val isActive: Boolean) : ArticleAction()

    /** The stored articles of the topic [topic] changed. */
    data class TopicUpdated(val topic: String) : ArticleAction()
    /** Fetching the article [articleId] failed with [throwable]. */
    data class RequestError(val articleId: String, val throwable: Throwable) : ArticleAction()
    data class AuthorBioReport(val authorId: String, val throwable: Throwable? = null) : ArticleAction()

    /** What the reader follows changed, from a source of [type]. */
    data class Source(val type: SourceType) : ArticleAction()

    /** The list of followed topics of [type] changed. */
    data class TopicListChanged(val type: TopicType) : ArticleAction()

    enum class SourceType { AUTHOR }

    enum class TopicType { AUTHOR }

    /**
     * A social login has ended; [currentUser] holds the result that the sign-in screen got.
     */
    data class NotifyAuthResponse(val currentUser: CurrentUser) : ArticleAction() {
        data class CurrentUser(val socialLoginData: Intent?)
    }

    /** An event about the topic [topicKey]; [isConsumed] once a screen has acted on it. */
    data class TopicEvent(val topicKey: String, val isConsumed: Boolean = false) : ArticleAction()

    /** Reading the article [articleId] aloud has reached [state]. */
    data class ArticleActionLoaded(val articleId: String, val state: TextToSpeechState) : ArticleAction()

    sealed class Auth : ArticleAction() {
        data class LoginSucceeded(val userInfo: UserInfo?, val origin: SsoEventOrigin = SsoEventOrigin.NotSet) : Auth()

        data class LoginFailed(val error: AuthException) : Auth()
    }
}

fun ArticleAction.TopicEvent.topicMatched(topicKey: String) = this.topicKey == topicKey
