package com.jaltevio.bookmarks.ui

/** What happens on the saved articles screen; a list event's `items` is the teaser's position. */
sealed class BookmarksEvent {
    data object Start : BookmarksEvent()
    data object EditModeOn : BookmarksEvent()
    data object Cleared : BookmarksEvent()
    data class Delete(val ids: List<String>) : BookmarksEvent()
    data object UndoClickAction : BookmarksEvent()
    data class ItemsChanged(val items: Int) : BookmarksEvent()
    data class Errors(val items: Int) : BookmarksEvent()
    data class Events(val items: Int) : BookmarksEvent()
    data class OpenInNewTab(val position: Int) : BookmarksEvent()
}
