package mvi

import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserItem

/** What the saved articles screen shows, and what it does once. */
interface BookmarksContract {
    sealed class BookmarkModel {
        /** The reader is signed out. */
        data object Empty : BookmarkModel()
        /** The reader is signed in and has saved nothing. */
        data object EmptyLogged : BookmarkModel()
        data object Loading : BookmarkModel()
        data class Error(val error: Throwable) : BookmarkModel()
        /** The saved teasers; a [removedBookmarkId] is a teaser picked or unpicked in edit mode. */
        data class Items(val items: List<TeaserItem>, val removedBookmarkId: String) : BookmarkModel()
        /** Whether the edit mode's delete button shows. */
        data class Options(val isVisible: Boolean) : BookmarkModel()
    }

    sealed class BookmarkSideEffect {
        data class OpenArticle(val position: Int) : BookmarkSideEffect()
        data class OpenArticleInNewTab(val position: Int) : BookmarkSideEffect()
        data class OpenSource(val sourceUrl: String, val position: Int) : BookmarkSideEffect()
        data object ShowUndo : BookmarkSideEffect()
        data class Subscribe(val trigger: SubscriptionTrigger) : BookmarkSideEffect()
        data object ExitEditMode : BookmarkSideEffect()
    }
}
