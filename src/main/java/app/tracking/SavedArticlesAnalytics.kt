/*
 * Saved-articles screen events: opening, clearing, and a count that may be null.
 */
package app.tracking

interface SavedArticlesAnalytics {
    fun trackSavedArticlesOpened()
    fun trackSavedArticlesCount(count: Int?)
    fun trackSavedArticlesCleared()
}
