/*
 * Helpers for following authors: choose which author dialog to open, store a follow change before
 * broadcasting it, return the follow outcome as a fragment result, and log analytics. The object
 * holds no state.
 */
package app.article.author

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.domain.repository.AuthorAccess
import app.tracking.ArticleAnalyticsRepository
import com.jaltevio.domain.model.Author
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object AuthorUtil {

    private fun showAuthorsDialog(fragmentManager: FragmentManager, authors: List<Author>) {
        AuthorsFollowDialog.newInstance(authors)
            .show(fragmentManager, "authorsListDialog")
    }

    /**
     * author must be non-null, since the !! throws a NullPointerException otherwise.
     */
    fun showAuthorDialog(fragmentManager: FragmentManager, author: Author?, followEnabled: Boolean) {
        AuthorDialog.newInstance(author!!, followEnabled)
            .show(fragmentManager, "authorDialog")
    }

    /**
     * An empty list opens nothing, exactly one author opens the single dialog with follow enabled,
     * and two or more open the list dialog.
     */
    fun showAuthors(fragmentManager: FragmentManager, authors: List<Author>) {
        if (authors.isEmpty()) return
        if (authors.size == 1) {
            showAuthorDialog(fragmentManager, authors[0], followEnabled = true)
        } else {
            showAuthorsDialog(fragmentManager, authors)
        }
    }

    suspend fun afterFollow(
        authorRepository: AuthorAccess,
        author: Author,
        follow: Boolean
    ): Job {
        // The follow state is stored before the event is sent on the main thread
        coroutineScope {
            // coroutineScope returns only once this child finishes, so the count and updateFollow
            // complete before the Main launch below starts.
            launch {
                val lastFetchTime = authorRepository.countItems()
                authorRepository.updateFollow(
                    authorId = author.id,
                    isFollowed = follow,
                    selectedCount = lastFetchTime
                )
            }
        }
        // The returned Job covers only the send; it runs in a new scope, so cancelling the caller
        // does not cancel it.
        return CoroutineScope(Dispatchers.Main).launch {
            SubscriptionSync.send(ArticleAction.Source(ArticleAction.SourceType.AUTHOR))
        }
    }

    /**
     * A listener registered on this FragmentManager for "author_request" reads the Boolean under
     * "author_result".
     */
    fun setFollowResult(fragmentManager: FragmentManager, isFollowing: Boolean) {
        fragmentManager.setFragmentResult(
            "author_request", bundleOf(
                "author_result" to isFollowing
            )
        )
    }

    fun trackFollow(
        analyticsRepository: ArticleAnalyticsRepository,
        authorId: String,
        newFollowState: Boolean,
    ) {
        if (newFollowState)
            analyticsRepository.trackAuthorFollow(authorId)
        else
            analyticsRepository.trackAuthorUnfollow(authorId)
    }

}
