package events

/** App-wide events that screens react to. */
sealed class AppEvent {
    /** An article was marked read. */
    data object ArticleRead : AppEvent()
}
