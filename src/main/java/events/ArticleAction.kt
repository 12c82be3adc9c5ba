package events

/**
 * The app-wide events that [SubscriptionSync] carries between screens and data sources.
 */
sealed class ArticleAction {
    data object ConfigSuccess : ArticleAction()
    data object ConfigError : ArticleAction()
}
